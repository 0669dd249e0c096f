/*
 * Worker thread whose sessions are created for the PSEPro product on the Windows JDK platform.
 */
package com.fensaro.services.dal.odi;

import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.odi.Session;

import java.util.Properties;

class ThreadDALPSE extends ThreadDAL {
	ThreadDALPSE(String url, long timeout) throws ExcecaoCADFatal {
		super(url, timeout);
	}
	
	
	/**
	 * A missing library class is reported with code DAL21, and any other failure is wrapped as
	 * fatal.
	 */
	Session getNovaSessao() throws ExcecaoCADFatal {
		try {
			Properties props = new Properties();
			props.put("com.odi.product", "PSEPro");
			props.put("com.odi.platform", "Windows JDK");
			Session sessao = null;
			sessao = Session.create(null, props);
			setSessao(sessao);
			return sessao;
		} catch (NoClassDefFoundError e) {
			throw new ExcecaoCADFatal("DAL21", e);
		} catch (Throwable t) {
			throw new ExcecaoCADFatal(t);
		}
	}

}
