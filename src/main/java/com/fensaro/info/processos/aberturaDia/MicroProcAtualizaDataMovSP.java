/*
 * Sets the business movement date for the opening of the day, in two places: the stored SP server
 * configuration and the in-memory component support object. The date comes from the process
 * parameter "dataAbertura". It is parsed with the session user's date pattern. processa runs the
 * database step first and the memory step second. Any failure is wrapped in ExcecaoNaoLocal,
 * handed to TratamentoErroAberturaDia.tratarErro and then rethrown. getDataAbertura is called by
 * both steps, so the same parameter is parsed twice. The ODI persistence hooks only delegate to
 * MicroProcesso, because this class adds no persistent fields.
 */
package com.fensaro.info.processos.aberturaDia;

import com.fensaro.components.sp.SpMaquinaProcessos;
import com.fensaro.components.sp.SpSuporteComponentes;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.TemplateConfSpServers;
import com.fensaro.info.processos.ElementoParametrosProcesso;
import com.fensaro.info.processos.MicroProcesso;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.info.processos.ParametrosProcesso;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;

public class MicroProcAtualizaDataMovSP extends MicroProcesso {


	/**
	 * Builds the micro process with the given code, which is passed unchanged to MicroProcesso.
	 */
	public MicroProcAtualizaDataMovSP (String newCodigo) throws ExcecaoNaoLocal
	{
		super(newCodigo);
	}

	/**
	 * Acessa o banco de dados alterando o template com o novo valor para a 
	 * data de movimento.
	 */
	private void alteraDataMovimentoBanco(ParametrosExecucao parametrosExecucao)
	throws ExcecaoDataInvalida, ExcecaoParametroInvalido, ExcecaoNaoLocal
	{
			CSIDebug.println(new StringBuffer("** MicroProcAtualizaDataMovSP: alteraDataMovimentoBanco(): ").append(parametrosExecucao.getIdExecucao()).append(" INICIO").toString());

			ConfSpServers confSpServers = null;

			CSIDebug.println("** MicroProcAtualizaDataMovSP: alteraDataMovimentoBanco(): criando template da configuracao...");
			TemplateConfSpServers template = new TemplateConfSpServers();

			CSIDebug.println("** MicroProcAtualizaDataMovSP: alteraDataMovimentoBanco(): buscando parametros de execucao...");
			ParametrosProcesso parametrosProcesso = parametrosExecucao.getParametrosProcesso();
			String nomeProcesso = parametrosProcesso.getNomeProcesso();
			
			CSIDebug.println(new StringBuffer("** MicroProcAtualizaDataMovSP: alteraDataMovimentoBanco(): nome do processo -> ").append(nomeProcesso).toString());
	
			// The date is parsed before the template is read, so a missing or malformed date stops
			// the step before the stored configuration is touched.
			Data dataAbertura = getDataAbertura(parametrosExecucao);
			CSIDebug.println(new StringBuffer("** MicroProcAtualizaDataMovSP: alteraDataMovimentoBanco(): nova data -> ").append(dataAbertura).toString());


			try {
				CSIDebug.println("** MicroProcAtualizaDataMovSP: alteraDataMovimentoBanco(): lendo confSpServers do template");
				// A read failure arrives as ExcecaoLocal and is rewrapped as ExcecaoNaoLocal.
				// processa then handles it in its ExcecaoNaoLocal branch.
				confSpServers = template.readConfSpServers();
			} catch (ExcecaoLocal e) {
				CSIDebug.println("** MicroProcAtualizaDataMovSP: alteraDataMovimentoBanco(): Erro na leitura do template");
				throw new ExcecaoNaoLocal(e);
			}

			CSIDebug.println("** MicroProcAtualizaDataMovSP: alteraDataMovimentoBanco(): alterando data de movimento");
			((ConfComponente) confSpServers).getStatus().setDataMovimento(dataAbertura);
	
			try {
				CSIDebug.println("** MicroProcAtualizaDataMovSP: alteraDataMovimentoBanco(): atualizando template");
				// The change lasts only once the whole configuration object is written back. If
				// this write fails, the stored movement date stays as it was.
				template.writeConfSpServers(confSpServers);
			} catch (ExcecaoLocal e) {
				CSIDebug.println("** MicroProcAtualizaDataMovSP: alteraDataMovimentoBanco(): Erro na escrita do template");
				throw new ExcecaoNaoLocal(e);
			}

		CSIDebug.println(new StringBuffer("MicroProcAtualizaDataMovSP :: alteraDataMovimentoBanco -> ").append(parametrosExecucao.getIdExecucao()).append(" FIM").toString());
	}
	
	/**
	 * Busca nos parametros do processo o suporte de componentes e atualiza
	 * sua data de movimento com a data de abertura.
	 */
	private void alteraDataMovimentoMemoria(ParametrosExecucao parametrosExecucao)
	throws ExcecaoParametroInvalido
	{
		CSIDebug.println(new StringBuffer("MicroProcAtualizaDataMovSP :: alteraDataMovimentoMemoria -> ").append(parametrosExecucao.getIdExecucao()).append(" INICIO").toString());

		ParametrosProcesso parametrosProcesso 	= parametrosExecucao.getParametrosProcesso();
		String nomeProcesso						= parametrosProcesso.getNomeProcesso();
		
		try {
			
			// Finds the support component stored under SpMaquinaProcessos.SP_SUPORTE_COMPONENTES
			// for this process name. A missing element raises ExcecaoObjetoInexistente.
			ElementoParametrosProcesso elementoSuporte = parametrosProcesso.buscaElementoParametrosProcesso(nomeProcesso, SpMaquinaProcessos.SP_SUPORTE_COMPONENTES);
			// A missing "dataAbertura" element also fails here, through the same
			// ExcecaoObjetoInexistente path.
			parametrosProcesso.buscaElementoParametrosProcesso(nomeProcesso, "dataAbertura");
			// The cast requires the element's value to be an SpSuporteComponentes instance.
			SpSuporteComponentes spSuporteComponentes = (SpSuporteComponentes) elementoSuporte.getValor();
			Data dataAbertura = getDataAbertura(parametrosExecucao);
			spSuporteComponentes.setDataMovimento(dataAbertura);
			
		} catch (ExcecaoObjetoInexistente eoi) {
			// Lookup failures and date-parsing failures both leave this method as
			// ExcecaoParametroInvalido. The original exception is kept as the cause.
			throw new ExcecaoParametroInvalido(eoi);
		} catch (ExcecaoDataInvalida edi) {
			throw new ExcecaoParametroInvalido(edi);
		}


		CSIDebug.println(new StringBuffer("MicroProcAtualizaDataMovSP :: alteraDataMovimentoMemoria -> ").append(parametrosExecucao.getIdExecucao()).append(" FIM").toString());
	}
	
	/**
	 * Finds the "dataAbertura" element for the current process and reads its value as a String. It
	 * then parses that value with Data.recuperaData, using the date pattern of the session user's
	 * internationalization parameters. Exceptions from recuperaData are not caught here and reach
	 * the caller unchanged.
	 */
	private Data getDataAbertura(ParametrosExecucao parametrosExecucao)
	throws ExcecaoDataInvalida, ExcecaoParametroInvalido
	{
		ParametrosProcesso parametrosProcesso 	= parametrosExecucao.getParametrosProcesso();
		String nomeProcesso						= parametrosProcesso.getNomeProcesso();
		Data dataAbertura = null;

		try{
			ElementoParametrosProcesso elementoDataAbertura;
			elementoDataAbertura = parametrosProcesso.buscaElementoParametrosProcesso(nomeProcesso, "dataAbertura");

			{
				SessaoComponente sessao = parametrosExecucao.getSessao();
				// The session's user must be a Usuario, because the date pattern is taken from its
				// internationalization parameters.
				Usuario adm = (Usuario) sessao.getUsuario();
				ParametrosInternacionalizacao inter = adm.getParametrosInternacionalizacao();

				// sem parametros de internacionalizacao, usa o padrao de data fixo
				if(inter == null) {
					// When the user has no internationalization parameters, a fresh object with
					// the fixed pattern below replaces them. This happens only for this parse, and
					// the user is not changed.
					inter = new ParametrosInternacionalizacao();
					inter.setPadraoData("dd/mm/yyyy");
				}

				String padraoData = inter.getPadraoData();
				dataAbertura = Data.recuperaData((String) elementoDataAbertura.getValor(), padraoData);
			}
		} catch(ExcecaoObjetoInexistente inexistente) {
			// A missing "dataAbertura" element becomes an ExcecaoParametroInvalido with no cause
			// attached.
			throw new ExcecaoParametroInvalido();
		}
		return dataAbertura;
	}
	
	public static void main(String args[]) {
	}

	/**
	 * Entry point of the micro process: it performs both updates for one execution and reports any
	 * failure through the day-opening error handler.
	 */
	public void processa(ParametrosExecucao parametrosExecucao) throws ExcecaoNaoLocal {
		CSIDebug.println(new StringBuffer("MicroProcAtualizaDataMovSP :: processa -> INICIO da ").append(parametrosExecucao.getIdExecucao()).toString());
		
		if(parametrosExecucao != null) {
			try {
				
				// The order matters. If the database step fails, memory is never updated. If the
				// memory step fails afterwards, the stored date has already been changed.
				alteraDataMovimentoBanco(parametrosExecucao);
				alteraDataMovimentoMemoria(parametrosExecucao);
			
			} catch (ExcecaoDataInvalida edi) {
				// Each checked failure is wrapped in ExcecaoNaoLocal. tratarErro receives the same
				// instance that is then thrown, so the handler and the caller see one exception
				// object.
				ExcecaoNaoLocal excecao = new ExcecaoNaoLocal(edi);
				TratamentoErroAberturaDia.tratarErro(parametrosExecucao, excecao);
				throw excecao;
				
			} catch (ExcecaoParametroInvalido epi) {
				ExcecaoNaoLocal excecao = new ExcecaoNaoLocal(epi);
				TratamentoErroAberturaDia.tratarErro(parametrosExecucao, excecao);
				throw excecao;
				
			} catch(ExcecaoNaoLocal excecao) {
				// Errors that are already non-local are handled and rethrown without another
				// wrapper.
				TratamentoErroAberturaDia.tratarErro(parametrosExecucao, excecao);
				throw excecao;
			}
		} else {
			// A null execution is reported as an invalid parameter, wrapped the same way as the
			// other failures.
			ExcecaoNaoLocal excecao = new ExcecaoNaoLocal(new ExcecaoParametroInvalido()); 
			TratamentoErroAberturaDia.tratarErro(parametrosExecucao, excecao);
			throw excecao;
		}
		
		CSIDebug.println(new StringBuffer("MicroProcAtualizaDataMovSP :: processa -> FIM da ").append(parametrosExecucao.getIdExecucao()).toString());		
	}
	
	
 /**
  * Looks up the ODI class information by this class's fully qualified name.
  */
 static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get ("com.fensaro.info.processos.aberturaDia.MicroProcAtualizaDataMovSP");


		/**
	 * Retorna uma inst&acirc;ncia da classe MicroProcAtualizaDataMovSP para a tabela
	 * de informações de classe ODI especificada.
	 */
	public MicroProcAtualizaDataMovSP(com.odi.ClassInfo myOdiClassInfo) {
	// Used by ODI, through MicroProcAtualizaDataMovSPClassInfo.create, to build an instance from
	// its class information instead of from a code.
	super(myOdiClassInfo);
	}

	/**
	 * Copia campos deste objeto ODI do cache ODI para o armazenamento de dados.
	 * Assume bloqueio de gravação.
	 */
	public void flushContents (GenericObject myGenericObject)
	{
		// No fields of its own are flushed; only the superclass state is written.
		ClassInfo myOdiClassInfoInstance = MicroProcAtualizaDataMovSP.myOdiClassInfoInstance;
		/* Grava a super classe */
		super.flushContents(myGenericObject);
	}

	/**
	 * Lê campos dos dados persistentes para o buffer interno (ODI).
	 */
	public void initializeContents (GenericObject myGenericObject)
	{
		// No fields of its own are read; only the superclass state is initialized.
		ClassInfo myOdiClassInfoInstance = MicroProcAtualizaDataMovSP.myOdiClassInfoInstance;
		/* Inicialize a super classe */
		super.initializeContents(myGenericObject);
	}
	
		/**
		 * Limpa o buffer de campos transient.
		 */
		public void clearContents ()
		{
			/* Limpe a super classe */
			super.clearContents();
		}
}
