/*
 * Serves a store lookup popup. exibirTelaInicial only returns to the input page, while
 * pesquisarLoja fills the form's store list before going back to the same page. With a code typed
 * in, it fetches that one store by key; with no code, it lists every store. Lookup failures are
 * rethrown to the caller.
 */
package com.fensaro.components.sp.web.loja;

import com.fensaro.components.sp.web.EpAction;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class PopUpLojaAction extends EpAction {

	public ActionForward exibirTelaInicial(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {						
		return mapping.getInputForward();
	}
	
	public ActionForward pesquisarLoja(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		Loja loja = null;
		ChaveString chave;
		
		/** Recuperando o formulario */
		PopUpLojaForm formulario = (PopUpLojaForm) form;
		
		// A null or empty code takes the else branch and loads the full list.
		if(formulario.getCodigo() != null && !formulario.getCodigo().equals("")){
			chave = new ChaveString(formulario.getCodigo());
			try{
				loja = FabricaDALEP.getCadastroLojas().busca(chave);				
				
				// The lookup result is added as is, so the list always holds exactly one element
				// when busca returns normally.
				final Collection col = new ArrayList();
				col.add(loja);
				
				CSIDebug.println("Valor "+col.size());
				
				formulario.setListaLojas(col);				
			}catch(Exception e){
				throw e;
			}
		}else{
			try{					
				// The no-argument busca returns all stores, and that collection is handed to the
				// form unchanged.
				Collection col = FabricaDALEP.getCadastroLojas().busca();		
				
				CSIDebug.println("Valor "+col.size());
				
				formulario.setListaLojas(col);
			}catch(Exception e){
				throw e;
			}
		}											
		return mapping.getInputForward();
	}
}
