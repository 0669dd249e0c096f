/*
 * Marks a store's day-closing transaction as successfully executed, as one step that the process
 * machinery runs through processa. processa reads the store code and closing date from the
 * day-closing process parameters, parses the date with the session user's date pattern, and passes
 * both to atualizaTransFechamentoDia. That method updates the transaction inside a database
 * transaction on the store's transaction database. If the closing transaction carries restrictions
 * and the CONSIDERAR_RESTRICOES closing parameter is true, FEC41 is raised. processa rethrows
 * every ExcecaoNaoLocal, but hands only codes other than FEC41 to TratamentoErroFechamentoDia.
 */
package com.fensaro.info.processos.fechamentoDia;

import com.fensaro.info.constantes.ParametrosFechamento;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.processos.MicroProcesso;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;

import java.util.Collection;
import java.util.Iterator;

/**
 * Persistent micro-process step; the static ClassInfo and the ClassInfo constructor at the end let
 * the persistence layer build instances of it.
 */
public class MicroProcFinalizaFechamentoDia extends MicroProcesso{

/**
 * Construtor principal de MicroProcFinalizaFechamentoDia.
 *
 */
public MicroProcFinalizaFechamentoDia(String newCodigo) throws ExcecaoNaoLocal{
	super(newCodigo);
}
/**
 * Busca a transação de fechamento do dia da loja na data informada e
 * marca sua execução como sucesso
 *
 */
public void atualizaTransFechamentoDia(ParametrosExecucao parametrosExecucao, String codigoLoja, Data dataFechamento) throws ExcecaoNaoLocal{
	Collection transacoes = null;
	// Stays false unless the matched TransFechamentoDia has at least one closing restriction; it
	// is only acted on after the commit below.
	boolean houveRestricoes = false;
	ConcentradorCadastrosP2K concentrador = parametrosExecucao.getConcentrador();
	CSIDebug.println(new StringBuffer().append("MicroProcFinalizaFechamentoDia::atualizaTransFechamentoDia -> concentrador = ").append(concentrador).toString ());
	CADBancoTransacoes bancoTransacoes = null;
	try	{
		TLog cadastroTransacoes = concentrador.getCadastroTransacoesPorLoja(codigoLoja);
		//Inicia a transação de acesso ao cadastro de Transações por Loja				
		bancoTransacoes = concentrador.getCadastroBancoTransacoesPorLoja(codigoLoja);
		// The search and the status change below happen inside this transaction and are made
		// durable only by commitTransaction further down.
		bancoTransacoes.beginTransaction(7);
		try	{
			//busca as transações do tipo TransFechamento já incluídas na data e loja corrente
			transacoes = cadastroTransacoes.buscaTransacoesPorLojaDataTipo(codigoLoja,dataFechamento,66);
			Iterator it = transacoes.iterator();
			Transacao transacao;
			// Only the first TransFechamentoDia in the result is updated, because the loop breaks
			// after it, and other transaction types are skipped. On an empty result nothing
			// changes and houveRestricoes stays false, but the commit still runs.
			while (it.hasNext())	{
				transacao = (Transacao)it.next();
				if (transacao instanceof TransFechamentoDia)	{
					TransFechamentoDia transacaoFechamento = (TransFechamentoDia)transacao;
					try	{
						// An ExcecaoStringInvalido from the setter is ignored, so the restriction
						// check and the break still happen.
						transacaoFechamento.setStatusExecucao("sucesso");
					}
					catch(ExcecaoStringInvalido esi)	{}
					// Verifica se a transação contém restrições de fechamento
					if (transacaoFechamento.getRestricoesFechamento().tamanho() > 0)
						houveRestricoes = true;
					break;
				}
			}
		}
		catch(ExcecaoObjetoInexistente eoi)	{
			// A failed search rolls back the open transaction before reporting FEC003; if the
			// rollback itself fails, ExcecaoErroCAD is thrown instead and FEC003 is never raised.
			try	{
				bancoTransacoes.rollbackTransaction();			
			}
			catch(ExcecaoCADFatal ecf)	{ 
				throw new ExcecaoErroCAD(ecf);
			}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento cnhta)	{
				throw new ExcecaoErroCAD(cnhta);
			}
			throw new ExcecaoNaoLocal(new ExcecaoLocal ("FEC003"));
		}
		bancoTransacoes.commitTransaction();
						
		// Se a execução possui restrições => emite exceção 
		boolean considerarRestricoes = false;
		try{
			// Boolean(String) gives true only for "true" in any letter case; null or any other
			// text gives false, and an exception while reading the parameter is printed and leaves
			// false, so restrictions are then ignored.
			considerarRestricoes = new Boolean(ParametrosFechamento.getDescricao("CONSIDERAR_RESTRICOES")).booleanValue();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		// Thrown after the commit, so the success status is already stored when FEC41 reaches
		// processa, which recognises this code and skips the error handler.
		if (houveRestricoes && considerarRestricoes) {
			throw new ExcecaoNaoLocal(new ExcecaoLocal ("FEC41"), 
				  					  "FEC41",
									  "", 
									  "");
		}
	
	}
	catch(ExcecaoCADFatal ecf)	{
		// Failures from opening, committing or rolling back the data-access transaction are all
		// rewrapped as ExcecaoErroCAD.
		throw new ExcecaoErroCAD(ecf);
	}
	catch(ExcecaoCADTransacaoEmAndamento comTrans)	{
		throw new ExcecaoErroCAD(comTrans);
	}
	catch(ExcecaoCADOpcaoInvalida ecoi)	{
		throw new ExcecaoErroCAD(ecoi);
	}
	catch(ExcecaoCADNaoHaTransacaoEmAndamento semTrans)	{
		throw new ExcecaoErroCAD(semTrans);
	}
	
	CSIDebug.println("MicroProcFinalizaFechamentoDia::atualizaTransFechamentoDia -> FIM");
}
/**
 * Collects the store and date for the fixed day-closing process, then delegates the update; every
 * ExcecaoNaoLocal raised along the way is routed through the error handler (except FEC41) and
 * rethrown.
 */
public void processa(ParametrosExecucao parametrosExecucao) throws ExcecaoNaoLocal
{
	try{
		CSIDebug.println("MicroProcFinalizaFechamentoDia -> processa -> Início");
		String loja = "";
		Data dataFechamento = null;
		try{
			// Both values are looked up under ProcessoFechamentoDia's process id and cast to
			// String; a missing parameter raises ExcecaoObjetoInexistente, reported as PR014.
			loja = (String)parametrosExecucao.getParametrosProcesso().buscaElementoParametrosProcesso(ProcessoFechamentoDia.ID_PROCESSO_FECHAMENTO_DIA,"codLoja").getValor();
			String dataString = (String)parametrosExecucao.getParametrosProcesso().buscaElementoParametrosProcesso(ProcessoFechamentoDia.ID_PROCESSO_FECHAMENTO_DIA,"dataFechamento").getValor();
			SessaoComponente sessao = parametrosExecucao.getSessao();
			Usuario adm = sessao.getUsuario();
			ParametrosInternacionalizacao inter = adm.getParametrosInternacionalizacao();
			String padraoData = inter.getPadraoData();
			// The text is parsed with the pattern from the user's internationalisation parameters;
			// an unparsable date is reported as FEC26.
			dataFechamento = Data.recuperaData(dataString, padraoData);
		}
		catch(ExcecaoDataInvalida e){
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e,"FEC26",  "",  "Erro na construção da data");	
		}
		catch(ExcecaoObjetoInexistente e){
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e,"PR014", "", "Erro na busca dos parâmetros de data e/ou loja (Inexistente).");
		}
		this.atualizaTransFechamentoDia(parametrosExecucao, loja, dataFechamento);
		CSIDebug.println("MicroProcFinalizaFechamentoDia :: processa -> FIM");
	}	
	catch(ExcecaoNaoLocal e){
		CSIDebug.println("MicroProcFinalizaFechamentoDia -> processa -> Erro! Chama a função de Tratamento de erro de Micro Processo");
		e.printStackTrace();
		// Caso a execução tenha restrições não necessita emitir mensagem de erro.
		if (!e.getCodigo().equals("FEC41"))
			TratamentoErroFechamentoDia.tratarErro(parametrosExecucao, e);
		CSIDebug.println("MicroProcFinalizaFechamentoDia -> processa -> Lança a exceção para a máquina de processos.");
		// Always rethrown, so the process machinery sees the failure whether or not the error
		// handler ran.
		throw e;
	}
}

    public static void main(String[] args) {
    }

/**
 * Persistence hooks only delegate to MicroProcesso; this class adds no persistent fields, matching
 * the empty field list in its ClassInfo.
 */
public void initializeContents (GenericObject go) {
ClassInfo myOdiClassInfoInstance = MicroProcFinalizaFechamentoDia.myOdiClassInfoInstance;
super.initializeContents (go);
}

public void flushContents (GenericObject go) {
ClassInfo myOdiClassInfoInstance = MicroProcFinalizaFechamentoDia.myOdiClassInfoInstance;
super.flushContents (go);
}

public void clearContents () {
super.clearContents ();
}

  /**
   * Class metadata looked up by fully qualified name when the class is loaded.
   */
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.processos.fechamentoDia.MicroProcFinalizaFechamentoDia");
	/**
	* Odi Default Constructor Parameters
	*/
	  public MicroProcFinalizaFechamentoDia(ClassInfo aClassInfo) {
		  // Called by MicroProcFinalizaFechamentoDiaClassInfo.create to build an instance from
		  // class metadata rather than from a step code.
		  super(aClassInfo);
		}


}
