/*
 * Records a failed day-opening run against the day-opening transaction for its date. tratarErro
 * rejects a null ParametrosExecucao and otherwise calls atualizaTransacao. atualizaTransacao
 * parses the opening date from the process parameters using the session user's date pattern. It
 * then looks up the TransAberturaDia keyed by that date inside a database transaction. It marks an
 * existing record "insucesso" with a report of the failure, or inserts a new record marked that
 * way. enviaEmailAdm, a separate path, reads the e-mail addresses of users with function "2" and
 * sends them an ErroExecucao built from the same exception.
 */
package com.fensaro.info.processos.aberturaDia;

import com.fensaro.components.sp.SpMaquinaProcessos;
import com.fensaro.components.sp.SpRotinasOperacionais;
import com.fensaro.components.sp.SpSuporteComponentes;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.processos.ElementoParametrosProcesso;
import com.fensaro.info.processos.ErroExecucao;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.info.processos.ParametrosProcesso;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransAberturaDia;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.util.Collection;

/**
 * Declared abstract and holding only static members, so its behaviour is reached through its
 * static methods rather than through instances.
 */
public abstract class TratamentoErroAberturaDia{
	
  /**
   * Builds an InformeExcecao from the wrapped original exception (its class name, code and detail
   * strings) and attaches it to the given transaction; the caller must have the database
   * transaction open so the change is committed with the status update.
   */
  private static void atualizaConjuntoInfoExcecao(TransAberturaDia transacaoAbertura, ExcecaoNaoLocal excecao){
	  CSIDebug.println("TratamentoErroAberturaDia :: atualizaConjuntoInfoExcecao -> INICIO");
	  try{
		  String nomeExcecao = excecao.getExcecaoOriginal().getClass().getName();
		  String codigoMensagem = excecao.getExcecaoOriginal().getCodigo();
	      String[] informacoesDetalhe = excecao.getExcecaoOriginal().getInformacoesDetalhe();
		  // The fourth argument is passed as null, so the report carries only the name, code and
		  // details.
		  InformeExcecao infoExcecao = new InformeExcecao(nomeExcecao, codigoMensagem, informacoesDetalhe, null);
		  transacaoAbertura.incluiInformeExcecoes(infoExcecao);
	  }catch (ExcecaoObjetoJaExistente existente){
	  	  CSIDebug.println("TratamentoErroAberturaDia :: atualizaConjuntoInfoExcecao -> ExcecaoObjetoJaExistente, TUDO OK");
	  }
	  CSIDebug.println("TratamentoErroAberturaDia :: atualizaConjuntoInfoExcecao -> FIM");
  }

  /**
   * Sets the status text to "insucesso"; an ExcecaoStringInvalido from the setter reaches
   * atualizaTransacao, which turns it into an ExcecaoParametroInvalido without a cause.
   */
  private static void atualizaStatus(TransAberturaDia transacaoAbertura) throws ExcecaoStringInvalido{
  		CSIDebug.println("TratamentoErroAberturaDia :: atualizaTransacao -> INICIO");
 		transacaoAbertura.setStatus("insucesso");
 		CSIDebug.println("TratamentoErroAberturaDia :: atualizaTransacao -> FIM");
  }

  /**
   * Finds or creates the day-opening transaction for the date in the process parameters and stores
   * it as failed; parameter and date problems surface as ExcecaoParametroInvalido, and
   * database-layer failures as ExcecaoErroCAD carrying the cause.
   */
  private static void atualizaTransacao(ParametrosExecucao parametrosExecucao, ExcecaoNaoLocal excecao) throws 
  				ExcecaoParametroInvalido,
  				ExcecaoNaoLocal{		
    CSIDebug.println("TratamentoErroAberturaDia :: atualizaTransacao -> INICIO");
  			
	ParametrosProcesso parametrosProcesso = parametrosExecucao.getParametrosProcesso();
	String nomeProcesso = parametrosProcesso.getNomeProcesso();

	Data dataAbertura = null;
	ElementoParametrosProcesso elementoDataAbertura;
	try{
		// The date is looked up under the current process name with the key "dataAbertura"; a
		// missing entry becomes ExcecaoParametroInvalido before any database work starts.
		elementoDataAbertura = parametrosProcesso.buscaElementoParametrosProcesso(nomeProcesso, "dataAbertura");
	}catch(ExcecaoObjetoInexistente eobji){
		throw new ExcecaoParametroInvalido(eobji);
	}
	SessaoComponente sessao = parametrosExecucao.getSessao();
	Usuario adm = sessao.getUsuario();
	ParametrosInternacionalizacao inter = adm.getParametrosInternacionalizacao();
	// Users without internationalization settings fall back to the pattern "dd/mm/yyyy", so
	// parsing always has a pattern.
	if(inter == null){
		inter = new ParametrosInternacionalizacao();
		inter.setPadraoData("dd/mm/yyyy");
	}
	String padraoData = inter.getPadraoData();
	try{
		// The parameter value is cast to String, so it must be stored as text in the session
		// user's date format; a value that does not match the pattern becomes
		// ExcecaoParametroInvalido.
		dataAbertura = Data.recuperaData((String)elementoDataAbertura.getValor(), padraoData);
	}catch(ExcecaoDataInvalida edi){
		throw new ExcecaoParametroInvalido(edi);
	}
	CSIDebug.println("TratamentoErroAberturaDia :: atualizaTransacao -> data de abertura OK");
	
	ConcentradorCadastrosP2K concentrador  = parametrosExecucao.getConcentrador();
	CSIDebug.println("TratamentoErroAberturaDia :: atualizaTransacao -> concentrador = "+concentrador);		

	CADBancoTransacoes bancoTransacoes = null;
	try{
		TLog cadastroTransacoes = concentrador.getCadastroTransacoes();
		CSIDebug.println("TratamentoErroAberturaDia :: atualizaTransacao -> busquei cadastros");
		bancoTransacoes = concentrador.getCadastroBancoTransacoes();
		CSIDebug.println("TratamentoErroAberturaDia :: atualizaTransacao -> busquei banco");
		// The transaction is opened before the lookup and insert so both run inside it; the inner
		// block commits on success and rolls back before each exception it raises itself.
		bancoTransacoes.beginTransaction(7);
		CSIDebug.println("TratamentoErroAberturaDia :: atualizaTransacao -> dei Begin Transaction");

		try{
			// The key combines the parsed date with fixed "SP" values and 0, so every call for the
			// same date targets the same record.
			ChaveTransacao chaveTransacao= new ChaveTransacao(dataAbertura, "SP", 0, "SP");
			Transacao transacao = cadastroTransacoes.busca(chaveTransacao);
			CSIDebug.println("TratamentoErroAberturaDia :: atualizaTransacao -> busquei transacao");
			
			// A null result also fails instanceof, so a missing record returned as null is rolled
			// back and rejected here as well.
			if(!(transacao instanceof TransAberturaDia)){
				bancoTransacoes.rollbackTransaction();
				CSIDebug.println("TratamentoErroAberturaDia :: atualizaTransacao -> Erro de Tipo de transacao ");
				throw new ExcecaoParametroInvalido();
			}
			CSIDebug.println("TratamentoErroAberturaDia :: atualizaTransacao -> transacao eh de abertura de dia");
			
			TransAberturaDia transacaoAbertura = (TransAberturaDia) transacao;
			
			// Status and exception report are both changed before the single commit, so they are
			// persisted together or not at all.
			atualizaStatus(transacaoAbertura);
			CSIDebug.println("TratamentoErroAberturaDia :: atualizaTransacao -> Setei status para ERRO");
			atualizaConjuntoInfoExcecao(transacaoAbertura, excecao);
			CSIDebug.println("TratamentoErroAberturaDia :: atualizaTransacao -> Atualizei Conjunto de InfoExcecao");
		
			bancoTransacoes.commitTransaction(1);
			CSIDebug.println("TratamentoErroAberturaDia :: atualizaTransacao -> dei commit");								

		}catch(ExcecaoObjetoInexistente inexistente){
			// transacao de abertura ainda nao registrada: inclui uma nova ja marcada como insucesso
			CSIDebug.println("TratamentoErroAberturaDia :: atualizaTransacao -> Transacao Nao Existe, vou inserir");
			try{
				TransAberturaDia transacaoAbertura = new TransAberturaDia(0, dataAbertura, "SP");
				transacaoAbertura.setStatus("insucesso");
				CSIDebug.println("TratamentoErroAberturaDia :: atualizaTransacao -> Setei status para INSUCESSO");
				cadastroTransacoes.inclui(transacaoAbertura);
				CSIDebug.println("TratamentoErroAberturaDia :: atualizaTransacao -> inseri no banco");
			}catch(ExcecaoStringInvalido esi){
				// Each failure while building or inserting the new record rolls back the open
				// transaction first and then rethrows it as ExcecaoParametroInvalido with the
				// cause.
				bancoTransacoes.rollbackTransaction();
				CSIDebug.println("TratamentoErroAberturaDia :: atualizaTransacao -> Erro de String Invalido ROLLBACK");
				throw new ExcecaoParametroInvalido(esi);				
			}catch(ExcecaoDataInvalida edi){
				bancoTransacoes.rollbackTransaction();
				CSIDebug.println("TratamentoErroAberturaDia :: atualizaTransacao -> Erro de Data Invalida ROLLBACK");
				throw new ExcecaoParametroInvalido(edi);								
			}catch(ExcecaoObjetoJaExistente eoji){
				bancoTransacoes.rollbackTransaction();
				CSIDebug.println("TratamentoErroAberturaDia :: atualizaTransacao -> Erro de Objeto Ja Existente ROLLBACK");
				throw new ExcecaoParametroInvalido(eoji);								
			}
			bancoTransacoes.commitTransaction(1);
			CSIDebug.println("TratamentoErroAberturaDia :: atualizaTransacao -> dei commit 2");								
		}
		CSIDebug.println("TratamentoErroAberturaDia :: atualizaTransacao -> FIM");
	}catch(ExcecaoCADFatal ecf){
	  throw new ExcecaoErroCAD(ecf);
	}catch(ExcecaoCADTransacaoEmAndamento comTrans){
	  throw new ExcecaoErroCAD(comTrans);
	}catch(ExcecaoCADOpcaoInvalida ecoi){
	  throw new ExcecaoErroCAD(ecoi);
	}catch(ExcecaoStringInvalido invalido){
	  throw new ExcecaoParametroInvalido();
	}catch(ExcecaoCADNaoHaTransacaoEmAndamento semTrans){
		throw new ExcecaoErroCAD(semTrans);
	}
  }

  /**
   * Sends an error e-mail from the session user to every user with function "2"; all failures,
   * including a missing SP_SUPORTE_COMPONENTES parameter, are rethrown as ExcecaoNaoLocal with the
   * cause.
   */
  private static void enviaEmailAdm(ParametrosExecucao parametrosExecucao, ExcecaoNaoLocal excecao) throws 
  			ExcecaoParametroInvalido, 
  			ExcecaoNaoLocal{
  	CSIDebug.println("TratamentoErroAberturaDia :: enviaEmail -> INICIO");		  	
  	try{
		ParametrosProcesso parametrosProcesso = parametrosExecucao.getParametrosProcesso();
		String nomeProcesso = parametrosProcesso.getNomeProcesso();
		ElementoParametrosProcesso elementoSuporteComponente = parametrosProcesso.buscaElementoParametrosProcesso(nomeProcesso, SpMaquinaProcessos.SP_SUPORTE_COMPONENTES);
		SpSuporteComponentes spSuporteComponentes = (SpSuporteComponentes)elementoSuporteComponente.getValor();
		// The configuration returned here is not kept; the call runs before the database is
		// touched.
		spSuporteComponentes.getConfiguracao();
		CSIDebug.println("TratamentoErroAberturaDia :: enviaEmail -> Peguei ConfComponente OK");
		
		String funcao = "2";
		ConcentradorCadastrosP2K concentrador = parametrosExecucao.getConcentrador();		
		CadastroUsuarios cadastroUsuarios = concentrador.getCadastroUsuarios();
		CADBancoProdutos bancoProdutos = concentrador.getCadastroBancoProdutos();
		CSIDebug.println("TratamentoErroAberturaDia :: enviaEmail -> Inicia Transacao");		  			
		// The product-bank transaction covers only the user lookup and address collection and is
		// committed before the e-mail is built and sent.
		bancoProdutos.beginTransaction(6);
		ParametrosInternacionalizacao parametrosInternacionalizacao = parametrosExecucao.getSessao().getUsuario().getParametrosInternacionalizacao();
		Collection administradores = cadastroUsuarios.buscaPorFuncao(new ChaveString(funcao), parametrosInternacionalizacao);
		CSIDebug.println("TratamentoErroAberturaDia :: enviaEmail -> Busquei Administradores");		  		
		// Each user found is cast to UsuarioFuncionario, and emails keeps the same index order as
		// adms; a search that finds no one yields an empty recipient array.
		Object[] admsObject = administradores.toArray();
		UsuarioFuncionario[] adms = new UsuarioFuncionario[admsObject.length];
		String[] emails = new String[admsObject.length];
		for(int i=0; i<admsObject.length; i++){
	  		adms[i] = (UsuarioFuncionario) admsObject[i];
	  		emails[i] = adms[i].getEMail();
		}
		CSIDebug.println("TratamentoErroAberturaDia :: enviaEmail -> Gerei Array de emails OK");
		bancoProdutos.commitTransaction(1);
		CSIDebug.println("TratamentoErroAberturaDia :: enviaEmail -> Fechei Transacao com o Banco OK");				
				
		String idExecucao = parametrosExecucao.getIdExecucao();
		String nomeExcecao = excecao.getExcecaoOriginal().getClass().getName();
		String codigoMensagem = excecao.getExcecaoOriginal().getCodigo();
		// Unlike atualizaConjuntoInfoExcecao, the details come from the wrapping exception, while
		// the name and code come from the original.
		String[] informacoesDetalhe = excecao.getInformacoesDetalhe();
		Hora hora = new Hora();
		ErroExecucao erro = new ErroExecucao(idExecucao, nomeExcecao, codigoMensagem, informacoesDetalhe, hora);
		CSIDebug.println("TratamentoErroAberturaDia :: enviaEmail -> Gerei Erro de Execucao OK");		
		
		SpRotinasOperacionais sender = SpRotinasOperacionais.getMyInstance();
		CSIDebug.println("TratamentoErroAberturaDia :: enviaEmail -> Gerei SpRotinasOperacionais OK");

		Usuario senderUser = parametrosExecucao.getSessao().getUsuario();
		// The session user must be a UsuarioFuncionario, because its address is used as the
		// sender.
		UsuarioFuncionario senderFunc = (UsuarioFuncionario) senderUser;
		CSIDebug.println("TratamentoErroAberturaDia :: enviaEmail -> Peguei EMail do Usuario");		
		
		CSIDebug.println("TratamentoErroAberturaDia :: enviaEmail -> Vou enviar email");		
		CSIDebug.println("TratamentoErroAberturaDia :: enviaEmail -> DE *"+senderFunc.getEMail()+"*");		
		CSIDebug.println("TratamentoErroAberturaDia :: enviaEmail -> PARA");		
		for(int i=0; i<emails.length; i++)
			CSIDebug.println("*"+emails[i]+"*");		
		sender.enviaEmailErro(erro, senderFunc.getEMail(), emails, parametrosExecucao);

     }catch(ExcecaoCADFatal ecf){
		 	throw new ExcecaoNaoLocal(ecf);
     }catch(ExcecaoCADTransacaoEmAndamento comTrans){
		 	throw new ExcecaoNaoLocal(comTrans);
     }catch(ExcecaoCADOpcaoInvalida ecoi){
     		throw new ExcecaoNaoLocal(ecoi);
     }catch(ExcecaoObjetoInexistente eoi){
     		throw new ExcecaoNaoLocal(eoi);
     }catch(ExcecaoCADNaoHaTransacaoEmAndamento semTrans){
     		throw new ExcecaoNaoLocal(semTrans); 
     }catch(ExcecaoConfiguracaoInvalida eci){
     		throw new ExcecaoNaoLocal(eci);
     }
     CSIDebug.println("TratamentoErroAberturaDia :: enviaEmail -> FIM");		  
  }
  
  public static void main(String[] args) {
  }
  
  /**
   * Entry point for a failed day-opening run: with valid parameters it stores the failure via
   * atualizaTransacao and turns parameter errors into ExcecaoNaoLocal; other exceptions from
   * atualizaTransacao pass through unchanged.
   */
  public static void tratarErro(ParametrosExecucao parametrosExecucao, ExcecaoNaoLocal excecao) throws ExcecaoNaoLocal{
	  CSIDebug.println("TratamentoErroAberturaDia :: tratarErro "+(parametrosExecucao != null ? parametrosExecucao.getIdExecucao() : null)+" -> INICIO");
	  if(parametrosExecucao!=null){
		  CSIDebug.println("TratamentoErroAberturaDia :: tratarErro "+parametrosExecucao.getIdExecucao()+" -> parametro != null");
		  try{
				atualizaTransacao(parametrosExecucao, excecao);
				CSIDebug.println("TratamentoErroAberturaDia :: tratarErro "+parametrosExecucao.getIdExecucao()+" -> atualizar transacao OK");
		  }catch (ExcecaoParametroInvalido epi) { 
				CSIDebug.println("TratamentoErroAberturaDia :: tratarErro "+parametrosExecucao.getIdExecucao()+" -> Excecao Parametro Invalido");
				throw new ExcecaoNaoLocal(epi);
		  }
		  CSIDebug.println("TratamentoErroAberturaDia :: tratarErro "+parametrosExecucao.getIdExecucao()+" -> FIM");
	  }else{
		  CSIDebug.println("TratamentoErroAberturaDia :: tratarErro null -> parametro == null EXCECAO");
		  // A null ParametrosExecucao is reported the same way as an invalid parameter, wrapped as
		  // ExcecaoNaoLocal, without touching the database.
		  throw new ExcecaoNaoLocal(new ExcecaoParametroInvalido());
	  }
  }
}
