package com.pelvomex.xiaoniuc.model;

import java.io.Serializable;

/** The invoice the shipper asks for; type "103103" means prices include tax. */
public class InvoiceInfo implements Serializable {
	private String invoiceType;

	public String getInvoiceType() {
		return invoiceType;
	}
}
