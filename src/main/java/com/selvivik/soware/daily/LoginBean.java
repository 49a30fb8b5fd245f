/*
 * Checks a typed user name against the list of known users and, on a match, stores it in
 * SessionPool and navigates to the ledger entry page. The list is read once when the bean is
 * built; a read error is only printed, leaving the list null, which updateUser treats like an
 * empty list.
 */
package com.selvivik.soware.daily;

import com.selvivik.framework.SowareAbstractBean;
import com.selvivik.framework.constants.Literals;
import com.selvivik.framework.pool.SessionPool;
import com.selvivik.framework.pool.SystemParameter;

import java.io.IOException;
import java.text.ParseException;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.context.FacesContext;

import org.apache.commons.collections4.CollectionUtils;

@ManagedBean
@ViewScoped
public class LoginBean extends SowareAbstractBean {

    private String user;

    private List<String> userList;

    public LoginBean() {
        try {
            userList = new CommonDelegate().findUserList();
        } catch (IOException | ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares in upper case, so 'abc' is accepted when the list holds 'ABC' and is stored as
     * 'ABC'; an empty outcome keeps the user on the current page with a message.
     */
    public String updateUser() {
        if (CollectionUtils.isEmpty(userList)) {
            final FacesMessage m = new FacesMessage(SystemParameter.getParameter(Literals.MSG_NO_USERS_FOUND.toString()));
            FacesContext.getCurrentInstance().addMessage("", m);
            return "";
        } else if (userList.contains(user.toUpperCase())) {
            SessionPool.setUser(user.toUpperCase());
            return "ledgerentry.jsf";
        }
        final FacesMessage m = new FacesMessage(SystemParameter.getParameter(Literals.MSG_USER_INVALID.toString()));
        FacesContext.getCurrentInstance().addMessage("", m);
        return "";
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
