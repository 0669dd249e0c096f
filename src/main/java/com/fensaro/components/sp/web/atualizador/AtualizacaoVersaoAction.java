/*
 * Struts action behind the screen that schedules version updates per store. It loads the component
 * tree, records a scheduled update for each store in the submitted selection, and lets an existing
 * schedule be reopened and its components replaced. The selection is one string with entries
 * separated by ";". A "#LOJA#" entry opens a store, and the entries after it are that store's
 * components, with "#"-separated fields whose last field is a type. solicitar and alterar parse
 * that string, montaTipoComponentes gathers the types per store, and writes go through
 * FabricaDALEP inside begin/commit with rollback on failure.
 */
package com.fensaro.components.sp.web.atualizador;

import com.fensaro.components.sp.servers.MainServer;
import com.fensaro.components.sp.web.EpAction;
import com.fensaro.info.atualizacaoVersao.AtualizacaoComponente;
import com.fensaro.info.atualizacaoVersao.AtualizacaoVersao;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoTipoInvalido;
import com.fensaro.util.CSIDebug;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AtualizacaoVersaoAction extends EpAction
{
  /**
   * Shared static parser for the form's date and time joined by one space, such as a "dd/MM/yyyy"
   * date plus a "HH:mm" time. The insert path uses it; fmtPesquisa has the same pattern and serves
   * search and alteration.
   */
  private static SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm");
	/**
	 * Prefix of a selection entry that opens a store; the text after it is the store code, so
	 * "#LOJA#12" gives "12".
	 */
	private static final String TOKEN_LOJA = "#LOJA#";
	
	public ActionForward exibirTelaInicial(ActionMapping mapeamento, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
	{
	  
		request.setAttribute("componentes", this.carregarArvore());
		request.setAttribute("versaoDisponivel", MainServer.getVersaoEPWeb());
		// The page reads "estado" to pick its mode; exibirTelaAlteracao sets "alteracao" instead.
		request.setAttribute("estado", "inclusao");
		
		return mapeamento.getInputForward();
	}
	
	private static SimpleDateFormat fmtPesquisa = new SimpleDateFormat("dd/MM/yyyy HH:mm");
	
	public ActionForward exibirTelaAlteracao(ActionMapping mapeamento, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		// "itens" holds ";"-separated records, and only the first is read. Its "#" fields are
		// company, store, type, version and, at index 5, the schedule as twelve digits
		// ddMMyyyyHHmm; field 4 is not read.
		String formulario = request.getParameter("itens");
		
		AtualizacaoVersao atualizacao = null;
					
		String dataAgendamento = "";
		String horaAgendamento = "";
		
		if(formulario != null)
		{
			String[] registros = formulario.split(";");
			
			if(registros.length > 0)
			{
				String[] registro = registros[0].split("#");
									
				atualizacao = new AtualizacaoVersao();
								
				atualizacao.setEmpresa(registro[0]);
				atualizacao.setLoja(registro[1]);
				atualizacao.setTipo(registro[2]);
				
				int numeroVersao = 0;
				
				try
				{
					// Dots are removed before parsing, so "1.2.3" becomes 123. Any failure,
					// including a missing field, leaves the version at 0.
					String versao = registro[3].replaceAll("\\.", "");
					numeroVersao = Integer.parseInt(versao);
				}
				catch(Exception e){}
				
				atualizacao.setVersao(numeroVersao);
				
				try
				{
					// Rebuilds the digits into the dd/MM/yyyy and HH:mm forms that the page shows
					// and fmtPesquisa parses. On a short or malformed field the error is logged,
					// the date stays unset, and any piece built before the failure still reaches
					// the page.
					dataAgendamento = new StringBuffer().append(registro[5].substring(0,2)).append("/").append(registro[5].substring(2,4)).append("/").append(registro[5].substring(4,8)).toString();
					horaAgendamento = new StringBuffer().append(registro[5].substring(8,10)).append(":").append(registro[5].substring(10)).toString();
					
					atualizacao.setData(fmtPesquisa.parse(new StringBuffer().append(dataAgendamento).append(" ").append(horaAgendamento).toString()));
				}
				catch(Exception e)
				{
				  e.printStackTrace();
					CSIDebug.println(e);
				}
			}
		}
						
		// The tree is filtered by the record's store, or by an empty store code when no record was
		// read.
		Collection colecaoComponenteApresentacao = carregarArvore(atualizacao != null ? atualizacao.getLoja() : "");
				
		if(atualizacao != null)
		{
			// Each stored schedule that matches is checked against every tree node. A node is
			// marked selected when ComponenteApresentacao.equals matches an entry rebuilt from
			// that schedule's component list.
			Collection collection = pesquisa(atualizacao); 
			
			if(collection != null && collection.size() > 0)
			{
				Iterator iterator2 = collection.iterator();
				
				while(iterator2.hasNext())
				{
					AtualizacaoVersao atualizacaoVersao = (AtualizacaoVersao)iterator2.next();
					
					Iterator iterator = colecaoComponenteApresentacao.iterator();
					
					while(iterator.hasNext())
					{
						ComponenteApresentacao componenteApresentacao = (ComponenteApresentacao)iterator.next();
						
						if (objetoEstaAgendado(atualizacaoVersao, componenteApresentacao) == true)
						{		
							componenteApresentacao.setSelecionado(true);
						}
					}
				}
			}
			else
			{
				System.out.println("Nenhum registro de AtualizacaoVersao encontrado.");
			}
		}
		else
		{
			System.out.println("Objeto AtualizacaoVersao está nulo.");
		}
								
		request.setAttribute("componentes", colecaoComponenteApresentacao);
		request.setAttribute("versaoDisponivel", MainServer.getVersaoEPWeb());
		request.setAttribute("estado", "alteracao");
		// These strings prefill the form and stay empty when "itens" is absent or the parsing
		// above failed early.
		request.setAttribute("dataAgendamento", dataAgendamento);
		request.setAttribute("horaAgendamento", horaAgendamento);
		
		return mapeamento.getInputForward();
	}
			
	/**
	 * Linear scan whose result rests entirely on ComponenteApresentacao.equals; a schedule with no
	 * component list never matches.
	 */
	private boolean objetoEstaAgendado(AtualizacaoVersao atualizacaoVersao, ComponenteApresentacao componenteApresentacao)
	{
		List listaComparacao = obterListaComparacao(atualizacaoVersao);
		
		if (listaComparacao != null)
		{
			for(int i = 0; i < listaComparacao.size(); ++i)
			{
				ComponenteApresentacao componenteComparacao = (ComponenteApresentacao) listaComparacao.get(i); 
				
				if (componenteApresentacao.equals(componenteComparacao) == true)
				{
					return true;
				}				
			}
			
		}
		
		return false;
	}
	
	/**
	 * Splits the stored component list on "," and each entry on "#", taking fields 0, 1 and 2 as
	 * code, description and communication name. An entry with fewer than three fields throws
	 * ArrayIndexOutOfBoundsException. The inner loop adds an equal object once per field, which
	 * does not change what objetoEstaAgendado finds.
	 */
	private List obterListaComparacao(AtualizacaoVersao atualizacaoVersao)
	{
		List lista = new ArrayList();
		
		String conteudo = atualizacaoVersao.getComponentes();
		if (conteudo != null)
		{
			String[] componentes = conteudo.split(",");			
			
			if (componentes != null && componentes.length > 0)
			{
				for (int i = 0; i < componentes.length; i++)
				{
					String[] dadosComponentes = componentes[i].split("#");
		
					if (dadosComponentes != null)
					{
						for (int j = 0; j < dadosComponentes.length; j++)
						{
							ComponenteApresentacao componenteApresentacaoFlat = new ComponenteApresentacao();
							componenteApresentacaoFlat.setCodigo(dadosComponentes[0]);
							componenteApresentacaoFlat.setDescricao(dadosComponentes[1]);
							componenteApresentacaoFlat.setConfComunicacaoNome(dadosComponentes[2]);
							
							lista.add(componenteApresentacaoFlat);
						}
					}			
				}
			}
		}
		
		return lista;
	}
	
	/**
	 * Sends the int version as a decimal string and passes the same date as both date arguments of
	 * busca. On failure it rolls back and rethrows, so callers see the original exception.
	 */
	private Collection pesquisa(AtualizacaoVersao atualizacao) throws Exception
	{
		Collection colecao = null;
		
		try
		{
		  FabricaDALEP.getBancoEP().beginTransaction(7);
			String versao = new StringBuffer().append(atualizacao.getVersao()).append("").toString();
			colecao = FabricaDALEP.getCadastroAtualizacaoVersao().busca(atualizacao.getLoja(), versao, atualizacao.getData(), atualizacao.getData(), atualizacao.getTipo());
		  FabricaDALEP.getBancoEP().commitTransaction();
		}
		catch(Exception e)
		{
		  FabricaDALEP.getBancoEP().rollbackTransaction();
			throw e;
		}
		
		return colecao;
	}
		  
	/**
	 * Replaces a record by deleting and then inserting it in one transaction, so a failed insert
	 * also rolls back the delete.
	 */
	private void alterarRegistro(AtualizacaoVersao atualizacao) throws Exception
	{
		try
		{
		  FabricaDALEP.getBancoEP().beginTransaction(7);
		  FabricaDALEP.getCadastroAtualizacaoVersao().exclui(atualizacao);
		  FabricaDALEP.getCadastroAtualizacaoVersao().inclui(atualizacao);
		  FabricaDALEP.getBancoEP().commitTransaction();		  
		}
		catch(Exception e)
		{
		  FabricaDALEP.getBancoEP().rollbackTransaction();
      throw e;
    }		  
	}
	
	/**
	 * Only checks that a selection was submitted; a null one throws NullPointerException with
	 * message LOJAS_INVALIDAS. The tree loaded in finally is not stored, and only "estado" is set
	 * in the request.
	 */
	public ActionForward pesquisar(ActionMapping mapeamento, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		AtualizacaoVersaoForm formulario = (AtualizacaoVersaoForm) form;		
						
		try
		{
			String codigoLojas = formulario.getComponentesSelecionados();
			
			if (codigoLojas == null)
			{
				throw new NullPointerException("LOJAS_INVALIDAS");
			}
		}
		catch(Exception e)
		{
			throw e;
		}
		finally
		{
			carregarArvore();
		}
						
		request.setAttribute("estado", "inclusao");
					
		return mapeamento.getInputForward();
	}
	
	public ActionForward alterar(ActionMapping mapeamento, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
	{		
		try
		{
			AtualizacaoVersaoForm formulario = (AtualizacaoVersaoForm) form;
			
			String dataAgendamento = formulario.getDataAgendamento();
			String horaAgendamento = formulario.getHoraAgendamento();
			String tipoAtualizacao = formulario.getTipoAtualizacao();
			String codigoLoja = "";			
			// A null selection throws here and lands in the catch at the end, which prints it and
			// still reloads the page.
			String[] componentes = formulario.getComponentesSelecionados().split(";");
			String novosComponentes = "";
			String novosTipoComponentes = "";
			
			if(componentes != null && componentes.length > 0)
			{
				String dadosLoja = componentes[0];
				String[] loja = dadosLoja.split("#");
				
				// The first entry is the store marker. Split on "#" it gives "", "LOJA" and the
				// code, so "#LOJA#12" yields "12" at index 2; a shorter first entry throws.
				if(loja != null && loja.length > 0)
					codigoLoja = loja[2];
				
				// The remaining entries are joined with ",", the format obterListaComparacao reads
				// back. Only the first store is keyed, so any later marker ends up inside this
				// list.
				for(int i = 1; i < componentes.length; ++i)
				{
					if(novosComponentes.length() > 0)
						novosComponentes = new StringBuffer().append(novosComponentes).append(",").append(componentes[i]).toString();
					else
						novosComponentes = componentes[i];
				}	
				
				Hashtable mapTipoComponentes = montaTipoComponentes(form);
				novosTipoComponentes = (String)mapTipoComponentes.get(codigoLoja);
			}
		
			AtualizacaoVersao atualizacao = new AtualizacaoVersao();
		
			atualizacao.setEmpresa("00001");
			atualizacao.setLoja(codigoLoja);
			atualizacao.setTipo(tipoAtualizacao);
			atualizacao.setVersao(MainServer.getVersaoEP());
			// Uses the server's current version, so only a schedule made for that version can be
			// found.
			atualizacao.setData(fmtPesquisa.parse(new StringBuffer().append(dataAgendamento).append(" ").append(horaAgendamento).toString()));
							
			Collection resultadoPesquisa = pesquisa(atualizacao);
			
			// When nothing is stored for this store, version, type and time, the selection is
			// inserted as a new schedule through solicitar. Otherwise only the first match is
			// rewritten.
			if(resultadoPesquisa == null || resultadoPesquisa.size() == 0)
			{
				solicitar(mapeamento,form,request,response);
			}
			else
			{
				Iterator iterator = resultadoPesquisa.iterator();
				
				if(iterator.hasNext())
				{
					AtualizacaoVersao atualizacaoExistente = (AtualizacaoVersao)iterator.next();
					atualizacaoExistente.setComponentes(novosComponentes);
					atualizacaoExistente.setTipoComponentes(novosTipoComponentes);
				
					alterarRegistro(atualizacaoExistente); 
				}
			}		
			
			// Reached only when nothing above threw; a failure is printed and the page reloads
			// through exibirTelaInicial without this message.
			adicionarMensagemSucesso(request, MensagensClient.getDescricao("ALT_OK"));
		}
		catch(Exception e)
		{
		  e.printStackTrace();
		}
		
		return exibirTelaInicial(mapeamento, form, request, response);
	}
	
	
	/**
	 * Maps each store code to a comma-joined list of the types, taken as the text after the last
	 * "#", of the components that follow its marker. For "#LOJA#12;a#x#PDV;b#y#PDV;c#z#GP" the
	 * result is {"12": "PDV,GP"}. Entries before any marker are ignored, and a store with no
	 * components maps to "". Errors are printed, and whatever was built so far is returned.
	 */
	private Hashtable montaTipoComponentes (ActionForm form)
	{
		Hashtable tiposComponentesPorLoja = new Hashtable();
		
		try {			
			
			AtualizacaoVersaoForm formulario = (AtualizacaoVersaoForm) form;
			String[] componentes = formulario.getComponentesSelecionados().split(";");
			String componente = "";
			String tipoComponente = "";			
			String codigoLoja = null;
			
			for(int i = 0; i < componentes.length; ++i)
			{
				componente = componentes[i];
				
				if(componente.startsWith(TOKEN_LOJA) == true)
				{					
					codigoLoja = componente.substring(TOKEN_LOJA.length(), componente.length());
					tiposComponentesPorLoja.put(codigoLoja, "");					
				}
				else
				{
					if (codigoLoja != null)
					{
						tipoComponente = componente.substring(componente.lastIndexOf("#")+1);
						
						String tipos = (String)tiposComponentesPorLoja.get(codigoLoja);	
						if (tipos == null || tipos.length() == 0)
						{
							tiposComponentesPorLoja.put(codigoLoja, tipoComponente);
						}
						else
						{
							// This is a substring test, so a type already contained in the joined
							// text, not only an equal one, is not appended again.
							if (tipos.indexOf(tipoComponente) < 0)
							{
								tipos = new StringBuffer().append(tipos).append(",").append(tipoComponente).toString();
								tiposComponentesPorLoja.put(codigoLoja, tipos);
							}
						}
					}		
				}
			}	
		}
		catch (Exception e){
			
			e.printStackTrace();
		}
		
		return tiposComponentesPorLoja;
	}
	
	/**
	 * Walks the selection in order, gathers each store's components into a comma-joined string,
	 * and inserts one schedule per store. Tracing "#LOJA#12;a;b;#LOJA#34;c": "a" and "b" collect
	 * as "a,b"; the marker for 34 flushes ("12", "a,b"); the last entry "c" flushes ("34", "c").
	 * Blank entries are skipped, and the first failing insert stops the walk and rethrows.
	 */
	public ActionForward solicitar(ActionMapping mapeamento, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
	{		
		AtualizacaoVersaoForm formulario = (AtualizacaoVersaoForm) form;
		
		String codigoLoja 	 = null;
		String componentesLoja = "";
		String componente = null;
		
		try
		{			
			Hashtable mapTipoComponentes = montaTipoComponentes(form);						
			String[] componentes = formulario.getComponentesSelecionados().split(";");	
			
			for(int i = 0; i < componentes.length; ++i)
			{				
				componente = componentes[i];
				
				if (componente == null || componente.trim().equals("") == true)
				{
					continue;
				}
				
				if(componente.startsWith(TOKEN_LOJA) == true)
				{					
					// A new store marker flushes the components gathered for the previous store.
					if (codigoLoja != null && componente.equals(codigoLoja) == false)
					{
						insereAgendamento(formulario, codigoLoja, componentesLoja, mapTipoComponentes);
						componentesLoja = "";											
					}
					
					// A marker as the last entry also inserts a schedule for that store with an
					// empty component list.
					if((componentes.length - 1) == i)
					{				
						codigoLoja = componente.substring(TOKEN_LOJA.length(), componente.length());
						insereAgendamento(formulario, codigoLoja, componentesLoja, mapTipoComponentes);
						componentesLoja = "";					
					}																
														
					codigoLoja = componente.substring(TOKEN_LOJA.length(), componente.length());
				}				
				else if((componentes.length - 1) == i)
				{
					componentesLoja = new StringBuffer().append(componentesLoja).append(componente).toString();					
					insereAgendamento(formulario, codigoLoja, componentesLoja, mapTipoComponentes);
					componentesLoja = "";										
				}
				else 
				{																							
					componentesLoja = new StringBuffer().append(componentesLoja).append(componente).toString();
					// A comma is added only when the next entry is another component, so no
					// trailing comma comes before a marker.
					if((componentes.length - 1) > i && (componentes[i+1]).startsWith(TOKEN_LOJA) == false)
					{
						componentesLoja = new StringBuffer().append(componentesLoja).append(",").toString();
					}
				}
			}
			
			adicionarMensagemSucesso(request, MensagensClient.getDescricao("INC_OK"));
		}
		catch(Exception e)
		{
			throw e;
		}
		finally
		{
			// In finally, so the page gets the tree, version and mode even when an insert failed.
			request.setAttribute("componentes", this.carregarArvore());
			request.setAttribute("versaoDisponivel", MainServer.getVersaoEPWeb());
			request.setAttribute("estado", "inclusao");
		}		
												
		return mapeamento.getInputForward();
	}
	
	/**
	 * Builds the store's schedule with status "1", the server's current version and that store's
	 * types from the map, or "" when absent. It commits this record first and then writes the
	 * per-component rows in a separate transaction. The record therefore stays committed if the
	 * component step fails, and the exception is rethrown.
	 */
	private AtualizacaoVersao insereAgendamento(AtualizacaoVersaoForm formulario, String codigoLoja, String componentesLoja, Hashtable mapTipoComponentes)
		throws Exception
	{
		AtualizacaoVersao atualizacao = new AtualizacaoVersao();
		
		String tipoComponentes = null;
		
		if(mapTipoComponentes != null){
			
			tipoComponentes = (String)mapTipoComponentes.get(codigoLoja);
		}
		
		if(tipoComponentes == null)
			tipoComponentes = "";				
		
		atualizacao.setEmpresa("00001");		
		atualizacao.setLoja(codigoLoja);		
		atualizacao.setTipo(formulario.getTipoAtualizacao());		
		atualizacao.setData(formatter.parse(new StringBuffer().append(formulario.getDataAgendamento()).append(" ").append(formulario.getHoraAgendamento()).toString()));		
		atualizacao.setVersao(MainServer.getVersaoEP());		
		atualizacao.setStatus("1");
		atualizacao.setComponentes(componentesLoja);
		atualizacao.setTipoComponentes(tipoComponentes);
				
		try
		{
		  FabricaDALEP.getBancoEP().beginTransaction(7);
		  FabricaDALEP.getCadastroAtualizacaoVersao().inclui(atualizacao);
		  FabricaDALEP.getBancoEP().commitTransaction();
		  
		  insereAtualizacoesComponentes(formulario, codigoLoja, componentesLoja);
		  
		  return atualizacao;
		}
		catch(Exception e)
		{
		  FabricaDALEP.getBancoEP().rollbackTransaction();
			throw e;
		}			
	}

	private void insereAtualizacoesComponentes(AtualizacaoVersaoForm form, String codigoLoja, String componentesLoja) throws Exception{
		
		String compAtual;
		String nomeCompAtual;
		
		// Each entry looks like "...#name#type". The type is dropped and the field before it is
		// the name, so "a#b#NOME#PDV" gives "NOME"; an entry with no "#" makes substring throw.
		String[] componentes = componentesLoja.split(",");
		if((componentes != null) && (componentes.length > 0)){
		  // All component rows share this transaction, which is committed after the loop; a failed
		  // insert rolls it back and rethrows.
		  FabricaDALEP.getBancoEP().beginTransaction(7);
			for(int i=0; i < componentes.length; i++){
								
				compAtual = (componentes[i].substring(0, componentes[i].lastIndexOf("#")));				
				
				//Pega apenas o nome do componente
				nomeCompAtual = compAtual.substring(compAtual.lastIndexOf("#")+1, compAtual.length());
				
				AtualizacaoComponente aC;				
				
				ConfComponente confComponente = null;
				try
				{
				  // Of the configurations found by name, the first that belongs to this store is
				  // kept. With none, or a lookup failure, confComponente stays null and the entry
				  // is skipped.
				  Collection componentesTemp = FabricaDALEP.getCadastroConfComponente().buscaPorNome(nomeCompAtual);
					Iterator iteratorTemp = componentesTemp.iterator(); 
					while (iteratorTemp.hasNext()){
						confComponente = (ConfComponente)iteratorTemp.next();
						if (confComponente.getLoja().getCodigo().equals(codigoLoja)){
							break;
						}else{
							confComponente = null;
						}						
					}				
				}
				catch(Exception e)
				{
					System.out.println(new StringBuffer().append("componente ").append(nomeCompAtual).append(" nao encontrado.").toString());									
				}				

				if (confComponente == null)
				{
				  continue;
				}			
				else
				{				
				  aC = new AtualizacaoComponente();
																						
					aC.setComponente(nomeCompAtual);		
					aC.setEmpresa("00001");			
					aC.setLoja(codigoLoja);												
					aC.setData(formatter.parse(new StringBuffer().append(form.getDataAgendamento()).append(" ").append(form.getHoraAgendamento()).toString()));
					aC.setVersao(MainServer.getVersaoEP());
					aC.setStatus("1");		
					// The type comes from the stored configuration, not from the selection string;
					// a code that getTipoComponente does not know throws ExcecaoTipoInvalido.
					aC.setTipoComponente(getTipoComponente(confComponente.getTipo()));
					
					try
					{
						FabricaDALEP.getCadastroAtualizacaoComponente().inclui(aC);
					}
					catch(Exception e)
					{
					  FabricaDALEP.getBancoEP().rollbackTransaction();
						throw e;
					}
				}												
			}
			
			FabricaDALEP.getBancoEP().commitTransaction();
		}
	}
	
	/**
	 * Maps the six codes it knows, "01", "03", "04", "05", "09" and "10", to PDV, MB, TT, AV, GP
	 * and CF. A null argument throws NullPointerException and any other code throws
	 * ExcecaoTipoInvalido.
	 */
	private String getTipoComponente(String tipoComponente) throws ExcecaoTipoInvalido{
		String retorno = "";

		CSIDebug.println(new StringBuffer().append("ThreadAtualizacaoVersao : getTipoComponente() -> tipoComponente").append(tipoComponente).toString());
		
		if(tipoComponente.equals("01")){
			retorno = "PDV";
		}else if(tipoComponente.equals("05")){
			retorno = "AV";
		}else if(tipoComponente.equals("09")){
			retorno = "GP";
		}else if(tipoComponente.equals("10")){
			retorno = "CF";
		}else if(tipoComponente.equals("04")){
			retorno = "TT";
		}else if(tipoComponente.equals("03")){
			retorno = "MB";
		}else{
			throw new ExcecaoTipoInvalido();
		}

		CSIDebug.println(new StringBuffer().append("ThreadAtualizacaoVersao : getTipoComponente() -> tipoComponente traduzido para ").append(retorno).toString());
		
		return retorno;
	}
	
	private Collection carregarArvore()
	{			
		return carregarArvore(""); 
	}
	
	/**
	 * Copies the components found for the store into a new list and sorts it by store code read as
	 * an integer, so "9" comes before "10". Collections.sort is stable, so each store keeps the
	 * query's order. A non-numeric or null code, or a failed lookup, is printed and null is
	 * returned.
	 */
	private Collection carregarArvore(String loja)
	{
		try
		{
			Collection componentes = FabricaDALEP.getCadastroConfComponente().buscaComponenteApresentacao(loja);		
			
			ArrayList listaComponentes = new ArrayList(componentes);
			
			Collections.sort(listaComponentes, new Comparator(){
				public int compare(Object cnp1, Object cnp2){
					
					ComponenteApresentacao comp1 = (ComponenteApresentacao)cnp1;
					int loja1 = Integer.parseInt(comp1.getCodigoLoja());
					
					ComponenteApresentacao comp2 = (ComponenteApresentacao)cnp2;
					int loja2 = Integer.parseInt(comp2.getCodigoLoja());
					
					if(loja1 < loja2)
						return -1;
					
					if(loja1 > loja2)
						return 1;
					
					return 0;
				}
			});
			
			return listaComponentes;
		}
		catch(Exception e)
		{
		e.printStackTrace();
		}
		
		return null;
	}
}
