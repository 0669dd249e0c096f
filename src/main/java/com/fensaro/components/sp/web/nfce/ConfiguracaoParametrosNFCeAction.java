/*
 * Maintains a per-store grid of NFCe parameter key/value rows. The grid is kept in the HTTP
 * session between requests and reaches the database only through incluir. exibirParametrosPorLoja
 * loads the grid from the database, incluirGrid adds a row or changes a row's value, excluirGrid
 * removes a row, and exibirTelaInicial and limparTela empty it. carregarChaves caches the allowed
 * keys in the field listaChavesBanco, which incluirGrid and pesquisaChave search. A key can
 * therefore only be added after an action that calls carregarChaves has run. Each database call is
 * wrapped in beginTransaction and commitTransaction, with rollbackTransaction and a rethrow on
 * failure.
 */
package com.fensaro.components.sp.web.nfce;

import com.fensaro.components.sp.web.EpAction;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.produtos.ChaveParametroNFCeViewer;
import com.fensaro.info.produtos.ParametrosNFCeViewer;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.interfaces.consultas.IntRepositorioNFCE;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.gui.lookAndFeel.CSIUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ConfiguracaoParametrosNFCeAction extends EpAction {
	
	/**
	 * Session attribute that holds the grid as a Collection of ParametrosNFCeViewer; every action
	 * reads and writes the grid through this name.
	 */
	private static final String COLLECTION_PARAMETROS_NFCE = "parametrosNFCeTemp";
	
	/**
	 * Allowed keys from the last carregarChaves call that returned a non-empty list; an empty
	 * result keeps the previous contents. The field lives on the action instance, so every request
	 * served by that instance sees the same list.
	 */
	private Collection listaChavesBanco = null;
	private IntRepositorioNFCE bdNFCe;
	
	public ConfiguracaoParametrosNFCeAction() throws ExcecaoErroCAD {
		// Repository used by exibirParametrosPorLoja and carregarChaves; it is fetched once, when
		// the action is built.
		bdNFCe = FabricaDALEP.getCadastroNFCE();
	}

	public ActionForward exibirTelaInicial(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		final ConfiguracaoParametrosNFCeForm formulario = (ConfiguracaoParametrosNFCeForm) form;
		formulario.limpaFormulario();
		// Removing the grid here makes setup store a new empty list, so the screen opens with no
		// rows.
		request.getSession().setAttribute(COLLECTION_PARAMETROS_NFCE, null);
		carregarChaves(formulario);
		setup(request, formulario);
		return mapping.getInputForward();
	}
	
/**
 * Redisplays the page without touching the grid; setup only makes sure the session holds a
 * collection.
 */
public ActionForward recarregaTela(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		final ConfiguracaoParametrosNFCeForm formulario = (ConfiguracaoParametrosNFCeForm) form;
		setup(request, formulario);
		return mapping.getInputForward();
	}
	
	public ActionForward incluirGrid(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		final ConfiguracaoParametrosNFCeForm formulario = (ConfiguracaoParametrosNFCeForm) form;
		Collection parametrosNFCeTemp = null;
		
		setup(request, formulario);
		
		if(request.getSession().getAttribute(COLLECTION_PARAMETROS_NFCE) != null){
			parametrosNFCeTemp = (Collection) request.getSession().getAttribute(COLLECTION_PARAMETROS_NFCE);
		}
		// A missing grid starts as an empty list, and that list is stored in the session at the
		// end.
		if (parametrosNFCeTemp == null){parametrosNFCeTemp = new ArrayList();}
		
		if(validaDadosInclusaoGrid(request, formulario)){
			// A positive chaveTemporaria means a row is being edited. Only the value of the first
			// row with that temporary key is replaced; if no row matches, the grid is unchanged.
			ParametrosNFCeViewer parametrosNFCeViewer;
			/* ALTERANDO UM CAMPO EXISTENTE NO GRID */
			if
			(
				formulario.getChaveTemporaria() > 0
			)
			{
				/** Encontrando o parametro para atualização */
				final Iterator resultados = parametrosNFCeTemp.iterator();
				while(resultados.hasNext())
				{
					parametrosNFCeViewer = (ParametrosNFCeViewer) resultados.next();
					if (parametrosNFCeViewer.getChaveTemporaria() == formulario.getChaveTemporaria())
					{
						parametrosNFCeViewer.setValor(formulario.getValor());
						break;
					}
				}
				
				formulario.limpaFormulario();
				
			/* INCLUINDO UM NOVO CAMPO NO GRID */
			}else
			{
				String codigoLoja = formulario.getCodigoLoja();
				String descricao = formulario.getDescricao();
				String chave = formulario.getChave();
				String valor = formulario.getValor();
			
				// Keys must be unique in the grid, so adding a key already present only records an
				// error message.
				final ParametrosNFCeViewer paramGrid = pesquisaChaveNoGrid(parametrosNFCeTemp, chave);
				if (paramGrid == null)
				{
					parametrosNFCeViewer = new ParametrosNFCeViewer();
					parametrosNFCeViewer.setCodigoLoja(codigoLoja);
					parametrosNFCeViewer.setDescricao(descricao);
					parametrosNFCeViewer.setChave(chave);
					parametrosNFCeViewer.setValor(valor);
					
					// A new row is added only when its key is found in listaChavesBanco, which
					// also supplies the row's codigo. A key not found there is not added, and no
					// message is set.
					final ChaveParametroNFCeViewer chaveBanco = recuperaChaveBanco(chave);
					if(chaveBanco != null){
						parametrosNFCeViewer.setCodigo(chaveBanco.getCodigo());
						
						parametrosNFCeTemp.add(parametrosNFCeViewer);
					}
				}else{					
					super.adicionarMensagemErro(request, "Parâmetro já informado");
				}
				
				// The form is cleared in both cases, including after the duplicate-key error.
				formulario.limpaFormulario();
			}
		}
		
		// The grid is written back even when validation failed, so the session always holds a
		// collection after this action.
		request.getSession().setAttribute(COLLECTION_PARAMETROS_NFCE, parametrosNFCeTemp);
		return mapping.getInputForward();
	}
	
	public ActionForward excluirGrid(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		final ConfiguracaoParametrosNFCeForm formulario = (ConfiguracaoParametrosNFCeForm) form;
		
		// Only a positive temporary key selects a row to delete; otherwise the grid is left as it
		// was.
		if (formulario.getChaveTemporaria() > 0)
		{
			Collection parametrosNFCe = null;
			
			if(request.getSession().getAttribute(COLLECTION_PARAMETROS_NFCE) != null){
				parametrosNFCe = (Collection) request.getSession().getAttribute(COLLECTION_PARAMETROS_NFCE);
			}
			
			ParametrosNFCeViewer parametroNFCeView = null;
			Iterator iterator = parametrosNFCe.iterator();			
			while(iterator.hasNext())
			{
				ParametrosNFCeViewer item = (ParametrosNFCeViewer) iterator.next();
				if (item.getChaveTemporaria() == formulario.getChaveTemporaria()){
					parametroNFCeView = item;
					break;
				}
			}
			if (parametroNFCeView != null){
				// The row is removed after the loop ends, so the collection is never changed while
				// its iterator is in use.
				parametrosNFCe.remove(parametroNFCeView);
			}
			
			request.getSession().setAttribute(COLLECTION_PARAMETROS_NFCE, parametrosNFCe);
		}
		return  mapping.getInputForward();
	}
	
	public ActionForward incluir(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		ActionForward resultado = mapping.getInputForward();
		final ConfiguracaoParametrosNFCeForm formulario = (ConfiguracaoParametrosNFCeForm) form;
		boolean isValido = false;					
	
		// Saves the whole session grid for the form's store in a single transaction. A failure
		// rolls back and rethrows, so no partial save is left committed.
		if(request.getSession().getAttribute(COLLECTION_PARAMETROS_NFCE) != null){
			final Collection parametrosNFCeViewerCollection = (Collection) request.getSession().getAttribute(COLLECTION_PARAMETROS_NFCE);
			
			if(parametrosNFCeViewerCollection.size() > 0){
				try{
					FabricaDALEP.getBancoEP().beginTransaction(7);				
					FabricaDALEP.getCadastroNFCE().incluirParametrosNFCE(parametrosNFCeViewerCollection, formulario.getCodigoLoja());
					FabricaDALEP.getBancoEP().commitTransaction();
					isValido = true;
				}catch(Exception e){
					FabricaDALEP.getBancoEP().rollbackTransaction();
					throw e;
				}
			}
		}else{
			// The message is set only when the attribute is absent. An empty grid skips the save
			// with no message and falls through to setup.
			super.adicionarMensagemErro(request, "Não existem parâmetros NFCe para serem inseridos!");
		}

					
		if(isValido){
			super.adicionarMensagemSucesso(request, "Parâmetros NFCe gravados com sucesso!");
			// After a successful save, the screen is rebuilt by exibirTelaInicial, which drops the
			// grid from the session and reloads the keys.
			resultado = this.exibirTelaInicial(mapping, formulario, request, response);
		}else{
			setup(request, formulario);
		}			
		
		// The store fields are cleared after either outcome, so the user must pick the store
		// again.
		formulario.setCodigoLoja("");
		formulario.setDescricaoLoja("");
		
		return resultado;
	}
	
	/**
	 * Makes sure the session attribute holds a Collection, putting a new empty list there when it
	 * was null; incluirGrid and excluirGrid depend on this. carregaGrid writes back the same
	 * object, so the stored value does not change.
	 */
	private void setup(HttpServletRequest request, ConfiguracaoParametrosNFCeForm formulario) throws Exception 
	{
		/** Recuperando os dados do grid */
		
		carregaGrid(request, formulario);
		
		Collection parametrosNFCeTemp = new ArrayList();
		
		if(request.getSession().getAttribute(COLLECTION_PARAMETROS_NFCE) != null){
			parametrosNFCeTemp = (Collection) request.getSession().getAttribute(COLLECTION_PARAMETROS_NFCE);
		}
		
		request.getSession().setAttribute(COLLECTION_PARAMETROS_NFCE, parametrosNFCeTemp);
	}	
	
	private void carregaGrid(HttpServletRequest request, ConfiguracaoParametrosNFCeForm formulario) throws Exception 
	{
		
		final Object object = request.getSession().getAttribute(COLLECTION_PARAMETROS_NFCE);
		if (object instanceof Collection) 
		{
			final Collection parametrosNFCe = (Collection) object;
			request.getSession().setAttribute(COLLECTION_PARAMETROS_NFCE, parametrosNFCe);
		}
	}
	
	/**
	 * Checks all three fields and records one message for each missing field instead of stopping
	 * at the first. Descricao is not required.
	 */
	private boolean validaDadosInclusaoGrid(HttpServletRequest request, ConfiguracaoParametrosNFCeForm formulario){
		boolean resultado = true;
		
		/* VALIDAR DADOS */
		if(CSIUtils.isNulloOuVazio(formulario.getCodigoLoja())){	
			resultado = false;		
			super.adicionarMensagemErro(request, "Preencha o campo Código da Loja");
		}			
		
		if(CSIUtils.isNulloOuVazio(formulario.getChave())){			
			resultado = false;	
			super.adicionarMensagemErro(request, "Preencha o campo Chave do Parâmetro");
		}
		
		if(CSIUtils.isNulloOuVazio(formulario.getValor())){			
			resultado = false;	
			super.adicionarMensagemErro(request, "Preencha o campo Valor");
		}			
		
		return resultado;		
	}
	
	
	/**
	 * Reads the store's saved parameters and the store record in one transaction. The session grid
	 * is then replaced with those rows, or with an empty list when there are none. The store name
	 * is filled in only when the store is found.
	 */
	public ActionForward exibirParametrosPorLoja(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception 
	{						
		final ConfiguracaoParametrosNFCeForm formulario = (ConfiguracaoParametrosNFCeForm) form;
								
		final String codigoLoja = formulario.getCodigoLoja();
		Loja loja = null;
		Collection listaParametrosLoja = new ArrayList();
		
		ChaveString chave = new ChaveString(codigoLoja);
		
		try{	
			FabricaDALEP.getBancoEP().beginTransaction(7);
			listaParametrosLoja = bdNFCe.consultarParametrosNFCEPorLoja(codigoLoja);
			loja = FabricaDALEP.getCadastroLojas().busca(chave);
			FabricaDALEP.getBancoEP().commitTransaction();
			if (loja != null){
				formulario.setDescricaoLoja(loja.getNome());
			}
			
		}catch(Exception e){
			FabricaDALEP.getBancoEP().rollbackTransaction();
			throw e;
		}
			
		if(listaParametrosLoja != null && !listaParametrosLoja.isEmpty()){						
			request.getSession().setAttribute(COLLECTION_PARAMETROS_NFCE, listaParametrosLoja);
		}else{
			request.getSession().setAttribute(COLLECTION_PARAMETROS_NFCE, new ArrayList());
		}							
		
		// The keys are reloaded so that incluirGrid can validate new rows for this store.
		carregarChaves(formulario);
		
		return mapping.getInputForward();
	}
	
	/**
	 * Any exception, including one rethrown after rollback, is printed and swallowed. In that case
	 * the form's key list and listaChavesBanco keep their previous values, and the calling action
	 * still continues.
	 */
	private void carregarChaves(ConfiguracaoParametrosNFCeForm formulario){
		try{			
			Collection listaChaves = new ArrayList();
									
			try{
				FabricaDALEP.getBancoEP().beginTransaction(7);
				listaChaves = bdNFCe.pesquisarChavesParametrosNFCE();
				FabricaDALEP.getBancoEP().commitTransaction();
			}catch(Exception e){
				FabricaDALEP.getBancoEP().rollbackTransaction();
				throw e;
			}
			
			if(listaChaves != null && !listaChaves.isEmpty()){						
				formulario.setListaChaves(listaChaves);				
				listaChavesBanco = listaChaves;
			}else{
				// An empty result clears the form's list but leaves listaChavesBanco unchanged.
				formulario.setListaChaves(new ArrayList());
			}
			
		}catch(Exception e){
			e.printStackTrace();			
		}
	}
	
	
	
	/**
	 * Fills the form's descricao from the first cached key equal to the typed key, before the keys
	 * are reloaded; a key that is not found leaves descricao as it was.
	 */
	public ActionForward pesquisaChave(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception 
	{									
		final ConfiguracaoParametrosNFCeForm formulario = (ConfiguracaoParametrosNFCeForm) form;						
		final String chave = formulario.getChave();
						
		if(listaChavesBanco != null && !listaChavesBanco.isEmpty()){
			Iterator resultados = listaChavesBanco.iterator();
			while(resultados.hasNext())
			{
				ChaveParametroNFCeViewer chaveParam = (ChaveParametroNFCeViewer) resultados.next();
				if (chaveParam.getChave().equals(chave))
				{
					formulario.setDescricao(chaveParam.getDescricao());
					break;
				}
			}
		}
		
		carregarChaves(formulario);
		 		
		setup(request, formulario);
		
		return mapping.getInputForward();
	}
	
	/**
	 * Returns the first grid row whose key equals chave, or null when the list is null, empty or
	 * has no match.
	 */
	private ParametrosNFCeViewer pesquisaChaveNoGrid(Collection listChavesGrid, String chave) throws Exception{
		 
		if(listChavesGrid != null && !listChavesGrid.isEmpty()){
			Iterator resultados = listChavesGrid.iterator();
			while(resultados.hasNext())
			{
				ParametrosNFCeViewer paramGrid = (ParametrosNFCeViewer) resultados.next();
				if (paramGrid.getChave().equals(chave))
				{
					return paramGrid;
				}
			}
		}
		return null;
	}
	
	/**
	 * Same search as pesquisaChaveNoGrid, run over the cached keys from the database; returns null
	 * when the cache is empty or nothing matches.
	 */
	private ChaveParametroNFCeViewer recuperaChaveBanco(String chave){
		 
		if(listaChavesBanco != null && !listaChavesBanco.isEmpty()){
			Iterator resultados = listaChavesBanco.iterator();
			while(resultados.hasNext())
			{
				ChaveParametroNFCeViewer chaveBanco = (ChaveParametroNFCeViewer) resultados.next();
				if (chaveBanco.getChave().equals(chave))
				{
					return chaveBanco;
				}
			}
		}
		return null;
	}
	

	
	/**
	 * Resets the whole screen: form fields, store code and name, and the grid. It then reloads the
	 * keys and stores a new empty grid through setup.
	 */
	public ActionForward limparTela(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		final ConfiguracaoParametrosNFCeForm formulario = (ConfiguracaoParametrosNFCeForm) form;
		formulario.limpaFormulario();
		formulario.setCodigoLoja("");
		formulario.setDescricaoLoja("");
		request.getSession().setAttribute(COLLECTION_PARAMETROS_NFCE, null);
		carregarChaves(formulario);
		setup(request, formulario);
		return mapping.getInputForward();
	}
}
