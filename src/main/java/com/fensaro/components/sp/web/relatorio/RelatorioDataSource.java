package com.fensaro.components.sp.web.relatorio;

import java.util.Collection;

import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

/**
 * The rows of a store server report (RelatorioBean objects) as the data source that fills a
 * compiled report; each report field is read from the bean property of the same name.
 */
public class RelatorioDataSource extends JRBeanCollectionDataSource {

	public RelatorioDataSource(Collection beans) {
		super(beans);
	}
}
