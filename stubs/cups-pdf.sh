#!/usr/bin/env bash
# Stand-in for the shop's printers: CUPS with six PDF print queues, PDF0..PDF5, which Java's
# PrinterJob.lookupPrintServices() lists as printer numbers 0..5. Each print becomes a PDF file in
# ~/PDF of the user who printed (/root/PDF for root; see Out in /etc/cups/cups-pdf.conf).
# Java lists the CUPS queues by name but puts the default one first, so PDF0 is made the default.
# Installs cups, printer-driver-cups-pdf and cups-bsd (Java's print jobs are sent with lpr) if
# missing, starts cupsd if it isn't running, and adds the queues that are missing, so it can run again.
set -euo pipefail

if ! command -v cupsd >/dev/null || [ ! -e /usr/lib/cups/backend/cups-pdf ] || [ ! -x /usr/bin/lpr ]; then
	apt-get -o DPkg::Lock::Timeout=600 update -q
	DEBIAN_FRONTEND=noninteractive apt-get -o DPkg::Lock::Timeout=600 install -y -q cups printer-driver-cups-pdf cups-bsd
fi

if [ "$(lpstat -r 2>/dev/null)" != "scheduler is running" ]; then
	cupsd
fi
for i in $(seq 30); do
	[ "$(lpstat -r 2>/dev/null)" = "scheduler is running" ] && break
	sleep 1
done
[ "$(lpstat -r 2>/dev/null)" = "scheduler is running" ] || { echo "cupsd did not start" >&2; exit 1; }

PPD=$(lpinfo -m | awk '$1 ~ /CUPS-PDF_opt\.ppd$/ { print $1; exit }')
for n in 0 1 2 3 4 5; do
	if ! lpstat -p "PDF$n" >/dev/null 2>&1; then
		lpadmin -p "PDF$n" -E -v cups-pdf:/ -m "$PPD" -o printer-is-shared=false
	fi
done
if [ "$(lpstat -d)" != "system default destination: PDF0" ]; then
	lpadmin -d PDF0
fi
lpstat -v
