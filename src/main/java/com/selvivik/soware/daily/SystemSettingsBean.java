/*
 * Lets the user view, add and save system parameters, and shows diagnostic details such as the
 * available printers and the PrimeFaces version. The parameter list is built on load, and it is
 * what save writes back.
 */
package com.selvivik.soware.daily;

import com.selvivik.framework.SowareAbstractBean;
import com.selvivik.framework.constants.Literals;
import com.selvivik.framework.pool.SystemParameter;
import com.selvivik.soware.vo.SystemParameterVO;

import java.awt.print.PrinterJob;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.context.FacesContext;
import javax.print.PrintService;

import org.primefaces.context.RequestContext;

@ManagedBean
@ViewScoped
public class SystemSettingsBean extends SowareAbstractBean {

	private List<SystemParameterVO> parameters;
	private CommonDelegate delegate=new CommonDelegate();

	@PostConstruct
	public void init()
	{
		refresh();		
	}

	public void refresh()
	{
		try {
			Map<String,String> sysmap=delegate.findSysParValues();
			parameters=new ArrayList<SystemParameterVO>();
			// One row per Literals constant comes first, in declaration order, with a null value
			// if the stored map lacks that key. Each key is removed from the map as it is used.
			for(Literals l:Literals.values()){
				SystemParameterVO vo=new SystemParameterVO();
				vo.setParameter(l.toString());
				vo.setValue(sysmap.get(l.toString()));
				sysmap.remove(l.toString());
				parameters.add(vo);				
			}
			// What remains in the map are stored keys that are not Literals constants. They are
			// appended after the constants, in the map's iteration order.
			if(!sysmap.isEmpty()){
				for(String s:sysmap.keySet()){
					SystemParameterVO vo=new SystemParameterVO();
					vo.setParameter(s);
					vo.setValue(sysmap.get(s));
					parameters.add(vo);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			showError(e);
		}
	}
	
	public void addRow()
	{
		// The blank row has no name or value until the page fills them in.
		parameters.add(new SystemParameterVO());
	}

	public void save()
	{
		// Nothing was loaded (refresh failed), so there is nothing to save.
		if (parameters == null)
			return;
		try {
			delegate.saveSysParValues(parameters);
			// The reload happens only after a successful write, so lookups through SystemParameter
			// elsewhere pick up the saved values. A failed write skips the reload.
			SystemParameter.reload();
		} catch (SQLException e) {
			e.printStackTrace();
			showError(e);
		}
		
	}
	
	public void displayPrinters()
	{
		PrintService[] ps=PrinterJob.lookupPrintServices();
		FacesMessage m=null;
		// The number shown before each name is its index in the lookupPrintServices array, the
		// same index the printing code uses to pick a service.
		for(int i=0;i<ps.length;i++){
			m =new FacesMessage(i + "--> " + ps[i].getName());
			FacesContext.getCurrentInstance().addMessage("", m);
		}
	}
	
	public void displayVersion()
	{
		// Reads the PrimeFaces build version from its request context configuration.
		String ver=RequestContext.getCurrentInstance().getApplicationContext().getConfig().getBuildVersion();
		final FacesMessage m =new FacesMessage("Prime Faces Version : " + ver);
		FacesContext.getCurrentInstance().addMessage("", m);
	}
	
	public List<SystemParameterVO> getParameters() {
		return parameters;
	}

	public void setParameters(List<SystemParameterVO> parameters) {
		this.parameters = parameters;
	}

	public CommonDelegate getDelegate() {
		return delegate;
	}

	public void setDelegate(CommonDelegate delegate) {
		this.delegate = delegate;
	}
}
