/*
 * Worker thread whose sessions are created for the ObjectStore product on the Windows JDK
 * platform.
 */
package com.fensaro.services.dal.odi;

import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.odi.Session;

import java.util.Properties;

class ThreadDALOS extends ThreadDAL {

	ThreadDALOS(String url, long timeout) throws ExcecaoCADFatal {
		super(url,timeout);
	}

	/**
	 * A missing library class is reported with code DAL20, and any other failure is wrapped as
	 * fatal.
	 */
	Session getNovaSessao() throws ExcecaoCADFatal {
		try {
			Properties props = new Properties();
			props.put("com.odi.product", "ObjectStore");
			props.put("com.odi.platform", "Windows JDK");
			Session sessao = null;
			sessao = Session.create(null, props);
			setSessao(sessao);
			return sessao;
		} catch (NoClassDefFoundError e) {
			throw new ExcecaoCADFatal("DAL20", e);
		} catch (Throwable t) {
			throw new ExcecaoCADFatal(t);
		}
	}
}
