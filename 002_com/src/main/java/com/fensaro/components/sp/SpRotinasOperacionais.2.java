package com.fensaro.components.sp;

import com.fensaro.components.sp.operacoes.ExcecaoArquivoParametrizacaoInvalido;
import com.fensaro.components.sp.operacoes.ExcecaoDiaNaoAberto;
import com.fensaro.components.sp.operacoes.ExcecaoFechamentoJaRealizado;
import com.fensaro.components.sp.operacoes.ExcecaoOperacaoInvalida;
import com.fensaro.components.sp.operacoes.OperacaoParametrizacaoSP;
import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.ResumoHistoricoDia;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.mensagens.epSc.MensagemInicioDiaSc;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.resumo.CADBancoResumo;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;

public class SpRotinasOperacionais extends SP{

   /**
	* Inicializa o dia de movimento com a data de abertura informada.
	*
	* @param dataAbertura Data de abertura do novo dia.
	* @param assist Sessao do solicitante.
	* @return Data de abertura do dia.
	* @throws <b>ExcecaoErroCAD</b> em caso de erro acessando cadastros locais.
	* @throws <b>ExcecaoNaoLocal</b> na eventual ocorrencia de erros "nao locais" no acesso ao banco local
	*	ou em outras operacoes realizadas.
	*/
	public synchronized Data inicializaDia(Data dataAbertura, SessaoComponente assist) throws ExcecaoErroCAD, ExcecaoNaoLocal{
		CSIDebug.println("SpRotinasOperacionais :: inicializaDia- inicio");
		
		// The check runs on a copy of the date, so anything verificaInicioDia changes in it does
		// not reach the value stored below.
		Data data= new Data(dataAbertura);
		verificaInicioDia(data);
		
		try {
            // The bank date is changed before the support component's date. If the second call
            // fails, the bank already holds the new date.
            alteraDataMovimentoBanco(dataAbertura);
            spSuporteComponentes.setDataMovimento(dataAbertura);
        } catch (ExcecaoDataInvalida e) {
            e.printStackTrace();
            // Both checked errors from changing the date are wrapped the same way, so callers only
            // see ExcecaoNaoLocal.
            throw new ExcecaoNaoLocal(e);
        } catch (ExcecaoParametroInvalido e) {
            e.printStackTrace();
            throw new ExcecaoNaoLocal(e);
        }
		
		CSIDebug.println("SpRotinasOperacionais :: inicializaDia- fim");
		// The caller's object is returned, not the copy that was checked.
		return dataAbertura;
	}

	/**
	 * 	Verifica se a data fornecida entra no conjunto de datas ja fechadas. Uma data entra no conjunto de datas fechadas se
	 * existe um fechamento para a mesma.
	 * 
	 * @param data Data a ser verificado.
	 * @return true se a data entrar no conjunto de datas fechadas e false caso contrario.
	 * @throws ExcecaoErroCAD Acontece se ocorrer algum problema no repositorio de dados.
	 * @throws ExcecaoNaoLocal Acontece em caso de erros de nao locais. 
	 */
	public boolean isFechado(Data data) throws ExcecaoErroCAD, ExcecaoNaoLocal {
		CADBancoResumo bdResumos = null;
		boolean resultado = false;
		
		try {
			CSIDebug.println("SpRotinasOperacionais :: isFechado() Vou iniciar os cadastros");
			// This assigns the shared resumos field, not a local variable. verificaDiaFechado
			// assigns it the same way, and the two are not synchronized with each other.
			resumos = getConcentradorCadastrosP2K().getCadastroResumos();
			CSIDebug.println("SpRotinasOperacionais :: isFechado() Vou iniciar os bancos");
			bdResumos = getConcentradorCadastrosP2K().getCadastroBancoResumo();

		} catch (ExcecaoCADFatal e) {		
			throw new ExcecaoErroCAD(e);
		}


		try {
			CSIDebug.println("SpRotinasOperacionais :: isFechado() Vou iniciar as transacoes");
			bdResumos.beginTransaction(6);
			/* Busca os componentes */
			CSIDebug.println("SpRotinasOperacionais :: isFechado() Vou buscar os componentes");
			// The summary is looked up by type 11, the daily validity of the date, and the store
			// code from the configuration. verificaDiaFechado uses the same key, so the two must
			// be changed together.
			ResumoHistoricoDia resumo = (ResumoHistoricoDia)resumos.busca(new ChaveResumo(11, new VigenciaDiaria(data), getConfiguracao().getLoja().getCodigo(), ""));

			bdResumos.commitTransaction();			
			resultado = resumo.isDiaFechado();
			return resultado;
		}
		catch (ExcecaoObjetoInexistente e) {
			try {
				bdResumos.rollbackTransaction();
			} catch (Exception f) {}
			CSIDebug.println("SpRotinasOperacionais :: Dia não aberto.");
			return false;
		}
		catch (ExcecaoCADFatal e) {
			try {
				bdResumos.rollbackTransaction();
			} catch (Exception f) {}
			CSIDebug.println("SpRotinasOperacionais :: " + e);			
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoErroCAD e) {
			try {
				bdResumos.rollbackTransaction();
			} catch (Exception f) {}			
			CSIDebug.println("SpRotinasOperacionais :: " + e);						
			throw e;
		}
		catch (ExcecaoCADTransacaoEmAndamento e) {
			CSIDebug.println("SpRotinasOperacionais :: " + e);			
			try {
				bdResumos.rollbackTransaction();
			} catch (Exception f) {}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			CSIDebug.println("SpRotinasOperacionais :: " + e);			
			try {
				bdResumos.rollbackTransaction();
			} catch (Exception f) {}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bdResumos.rollbackTransaction();
			} catch (Exception f) {}						
			CSIDebug.println("SpRotinasOperacionais :: " + e);
			throw new ExcecaoErroCAD(e);
		}
		
	}	
	
	/**
	 * Prepara as informacoes necessarias para a tela de power on. Esta metodo eh chamado apenas
	 * pelos componentes que realizam a tela de power on. 
	 * 
	 * @throws ExcecaoNaoLocal Acontece em casos de erros em operacoes de suporte do SP.
	 */
	public void preparaTelaPowerOn() throws ExcecaoNaoLocal {
	} 	
	

	
	/**
	 * 	Realiza a operação de fechamento para o dia informado. Caso o atributo <i>fechaSeExcecao</i> seja <i>true</i> o dia sera marcado como fechado
	 * mesmo quando alguma operacao de fechamento nao for concluida com sucesso.
	 * 
	 * @param data Data a ser fechada.
	 * @param fechaSeExcecao Indica se o dia deve ser fechado mesmo quando alguma operacao nao for concluida com sucesso.
	 * @return <i>true</i> se o fechamento for realizado satisfatoriamente.
	 * @throws ExcecaoErroCAD Acontece se ocorrer algum problema no repositorio de dados.
	 * @throws ExcecaoNaoLocal Acontece em casos excecoes nao locais como:
	 * <ul>
	 * <b>FEC01</b>: Dia informado nao esta aberto. <br>
	 * <b>FEC02</b>: Fechamento para o dia ja foi realizado. <br>
	 * <b>FEC04</b>: Arquivo de parametros nao pode ser lido. <br>
	 * <b>FEC05</b>: Operacao nao pode ser instanciada. <br>
	 * <b>US05</b>: Usuario informado invalido.
	 * </ul>
	 */
	public boolean realizaFechamentoDia(Data data, Chave usuario, boolean fechamentoAutomatico, boolean fechaSeExcecao) throws ExcecaoErroCAD, ExcecaoNaoLocal {
		CSIDebug.println("SpRotinasOperacionais :: realizaFechamentoDia() Inicializando fechamento do dia.");
		Properties operacoesSp = new Properties();
		
		/* Realizando validacoes das datas */
 		try {
			// This runs before any operation. It fails when there is no summary for the day
			// (FEC01) or the day is already closed (FEC02), and it also writes the summary
			// prepared for closing in its own transaction.
			verificaDiaFechado(data);
		}
 		catch (ExcecaoFechamentoJaRealizado e) {
 			CSIDebug.println("SpRotinasOperacionais :: realizaFechamentoDia() " + e);
			throw new ExcecaoNaoLocal(e, "FEC02");
		} 	catch (ExcecaoDiaNaoAberto e) {
 				CSIDebug.println("SpRotinasOperacionais :: realizaFechamentoDia() " + e);
				throw new ExcecaoNaoLocal(e, "FEC01");
 		}
		
		try {
			
			/* Recuperar todos os parametros do SP de acordo com o arquivo de parametros */
			try (FileInputStream entrada = new FileInputStream(arquivoFechamento)) {
				operacoesSp.load(entrada);
			}
			
			/* Ordenando a lista de operacoes a ser realizada */
			Object[] keys = operacoesSp.keySet().toArray();
			Arrays.sort(keys);
			
			/* Chamando a operacao def realizar o fechamento */
			boolean deveContinuar = true;
			for(int i = 0; i < keys.length; i++){
				CSIDebug.println("\n\n\n\n@@@@@@@@@@Operacao: " + (String)keys[i] + "\n\n\n\n");
				// Each property value must name a class with a public no-argument constructor that
				// is an OperacaoParametrizacaoSP; otherwise the class cast or the reflection
				// catches below end the closing. Operations already run are not undone.
				OperacaoParametrizacaoSP operacao = (OperacaoParametrizacaoSP)Class.forName(operacoesSp.getProperty((String)keys[i])).newInstance();
				boolean retornoOperacao = operacao.processa(data, this);
				// Once an operation returns false the result stays false, but the loop does not
				// stop: every configured operation still runs.
				deveContinuar = (deveContinuar && retornoOperacao);
			}		
			
			/* Marcando o dia como fechado */
			try {
				// When fechaSeExcecao is true the day is marked closed even if some operation
				// returned false, and the return value below is then true as well.
				if(deveContinuar || fechaSeExcecao) 
					atualizaResumoFechamento(data, usuario, fechamentoAutomatico);
			} catch (ExcecaoFechamentoJaRealizado e) {
				CSIDebug.println("SpRotinasOperacionais :: realizaFechamentoDia() " + e);
				throw new ExcecaoNaoLocal(e, "FEC02");
			} catch (ExcecaoDiaNaoAberto e) {
				CSIDebug.println("SpRotinasOperacionais :: realizaFechamentoDia() " + e);				
				throw new ExcecaoNaoLocal(e, "FEC01");
			} catch (ExcecaoUsuarioInvalido e) {
				CSIDebug.println("SpRotinasOperacionais :: realizaFechamentoDia() " + e);				
				throw new ExcecaoNaoLocal(e, "US05");
			}

			CSIDebug.println("SpRotinasOperacionais :: realizaFechamentoDia() Operação de fechamento realizada. Resultado: " + deveContinuar);		
			
			// When fechaSeExcecao is true this is always true, so callers cannot tell from the
			// result alone whether every operation succeeded.
			return deveContinuar || fechaSeExcecao;
		} catch (ExcecaoErroCAD e){
			CSIDebug.println("SpRotinasOperacionais :: realizaFechamentoDia() Erro realizando o fechamento do dia.");				
			CSIDebug.println("SpRotinasOperacionais :: " + e);
			throw e;
		} catch (ExcecaoNaoLocal e){
			CSIDebug.println("SpRotinasOperacionais :: realizaFechamentoDia() Erro realizando o fechamento do dia.");				
			CSIDebug.println("SpRotinasOperacionais :: " + e);
			throw e;
		} catch (IOException e){
			CSIDebug.println("SpRotinasOperacionais :: realizaFechamentoDia() Erro abrindo o arquivo de parametros.");				
			CSIDebug.println("SpRotinasOperacionais :: " + e);
			throw new ExcecaoNaoLocal(new ExcecaoArquivoParametrizacaoInvalido("FEC04", arquivoFechamento, "", e));
		} catch (ClassNotFoundException e){
			CSIDebug.println("SpRotinasOperacionais :: realizaFechamentoDia() Erro na instanciacao da operacao.");
			CSIDebug.println("SpRotinasOperacionais :: " + e);
			throw new ExcecaoNaoLocal(new ExcecaoOperacaoInvalida("FEC05", e));
		} catch (InstantiationException e){
			CSIDebug.println("SpRotinasOperacionais :: realizaFechamentoDia() Erro na instanciacao da operacao.");
			CSIDebug.println("SpRotinasOperacionais :: " + e);
			throw new ExcecaoNaoLocal(new ExcecaoOperacaoInvalida("FEC05", e));
		} catch (IllegalAccessException e){
			CSIDebug.println("SpRotinasOperacionais :: realizaFechamentoDia() Erro na instanciacao da operacao.");
			CSIDebug.println("SpRotinasOperacionais :: " + e);
			throw new ExcecaoNaoLocal(new ExcecaoOperacaoInvalida("FEC05", e));
		}
	}
	
	/**
	 * Trata operacoes especiais ocorridas no processamento das classes de operacaoSP, relacionadas a componentes (SC..).
	 * Estes problemas podem ocorrer, por exemplo, se caso um mensagem nao for enviada com sucesso. 
	 *  
	 * @param e Excecao ocorrida no processamento da operacao. Esta excecao contem o tipo de problema ocorrido.
	 * @return Sempre 0.
	 */
	public int trataExcecaoProcessamentoOperacao(ExcecaoNaoLocal e) {
		return 0;
	}
	
	/**
	 * Verifica se o dia a ser fechado esta vazio, ou seja, se ja foi realizado o fechamento para o referido
	 * dia. Tambem verifica se o dia informado esta aberto e prepara o resumo do dia para o fechamento.
	 * 
	 * @param data Data a ser verificado.
	 * @throws ExcecaoErroCAD Acontece se ocorrer algum problema no repositorio de dados.
	 * @throws ExcecaoNaoLocal Acontece em caso de erros de nao locais. 
	 * @throws ExcecaoFechamentoJaRealizado Acontece se o fechmento para o dia ja estiver sido realizado.
	 * @throws ExcecaoDiaNaoAberto Acontece se o dia informado nao esta aberto.
	 */
	private void verificaDiaFechado(Data data) throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoFechamentoJaRealizado, ExcecaoDiaNaoAberto {
		CADBancoResumo bdResumos = null;
		
		try {
			CSIDebug.println("SpRotinasOperacionais :: verificaDiaFechado() Vou iniciar os cadastros");
			resumos = getConcentradorCadastrosP2K().getCadastroResumos();
			CSIDebug.println("SpRotinasOperacionais :: verificaDiaFechado() Vou iniciar os bancos");
			bdResumos = getConcentradorCadastrosP2K().getCadastroBancoResumo();

		} catch (ExcecaoCADFatal e) {		
			throw new ExcecaoErroCAD(new ExcecaoLocal("EX11"));
		}


		try {
			CSIDebug.println("SpRotinasOperacionais :: verificaDiaFechado() Vou iniciar as transacoes");
			bdResumos.beginTransaction(6);
			/* Busca os componentes */
			CSIDebug.println("SpRotinasOperacionais :: verificaDiaFechado() Vou buscar os componentes");
			ResumoHistoricoDia resumo = (ResumoHistoricoDia)resumos.busca(new ChaveResumo(11, new VigenciaDiaria(data), getConfiguracao().getLoja().getCodigo(), ""));

			bdResumos.commitTransaction();			
			// The read transaction is already committed here, so throwing
			// ExcecaoFechamentoJaRealizado leaves no transaction open. That exception is not
			// caught below and reaches the caller unchanged.
			if(resumo.isDiaFechado()){
				CSIDebug.println("SpRotinasOperacionais :: verificaDiaFechado() Dia fechado.");
				throw new ExcecaoFechamentoJaRealizado();
			}
			
			// The summary is changed in memory first and then saved in a second transaction (7).
			// If the save fails, the rollback below undoes only the save.
			resumo.inicializaParaFechamento();
			
			bdResumos.beginTransaction(7);
			/* Atualiza o resumo do dia */
			CSIDebug.println("SpRotinasOperacionais :: verificaDiaFechado() Vou buscar os componentes");
			resumos.atualiza(resumo);

			bdResumos.commitTransaction();			
		}
		catch (ExcecaoObjetoInexistente e) {
			try {
				bdResumos.rollbackTransaction();
			} catch (Exception f) {}
			CSIDebug.println("SpRotinasOperacionais :: Dia não aberto.");
			throw new ExcecaoDiaNaoAberto("FEC01", e);
		}
		catch (ExcecaoCADFatal e) {
			try {
				bdResumos.rollbackTransaction();
			} catch (Exception f) {}
			CSIDebug.println("SpRotinasOperacionais :: " + e);			
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoErroCAD e) {
			try {
				bdResumos.rollbackTransaction();
			} catch (Exception f) {}			
			CSIDebug.println("SpRotinasOperacionais :: " + e);						
			throw e;
		}
		catch (ExcecaoCADTransacaoEmAndamento e) {
			CSIDebug.println("SpRotinasOperacionais :: " + e);			
			try {
				bdResumos.rollbackTransaction();
			} catch (Exception f) {}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			CSIDebug.println("SpRotinasOperacionais :: " + e);			
			try {
				bdResumos.rollbackTransaction();
			} catch (Exception f) {}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bdResumos.rollbackTransaction();
			} catch (Exception f) {}						
			CSIDebug.println("SpRotinasOperacionais :: " + e);
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Informa as lojas de que o dia foi aberto.
	 * 
	 * @param dataAberturas Data de abertura do novo dia.
	 * @param lojas Lista de lojas que deverao ser informadas da abertura do novo dia.  
	 * @param sessao Sessao do solicitante (<b>Nao utilizado</b>).
	 * @throws ExcecaoErroCAD em caso de erro acessando cadastros locais.
	 * @throws ExcecaoNaoLocal na eventual ocorrencia de erros "nao locais" no acesso ao banco local
	 *	ou em outras operacoes realizadas.
	 * @throws ExcecaoObjetoInexistente Acontece em caso de um loja nao ser encontrada.
	 */
	public void inicializaDiaLojas(Data[] dataAberturas, String[] lojas, SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoObjetoInexistente{
		CSIDebug.println("\n******");
		CSIDebug.println("SpRotinasOperacionais :: inicializaDiaLojas->INICIO DE DIA DAS SEGUINTES LOJAS:");
		// dataAberturas is indexed in step with lojas, so it must be at least as long as lojas or
		// this loop fails with an index error.
		for(int i=0;i<lojas.length;i++)
			CSIDebug.println("LOJA->"+lojas[i]+"\tDATA_ABERT="+dataAberturas[i]);
		CSIDebug.println("******\n");
		CSIDebug.println("SpRotinasOperacionais :: inicializaDiaLojas->1");
		
		MensagemInicioDiaSc msgs[] = new MensagemInicioDiaSc[lojas.length];
		Loja[] lojasDestino = new Loja[lojas.length];
		
		IntRepositorioLojas cadLojas = FabricaDALEP.getCadastroLojas();
		
		/*
			Primeiro valida os dados de cada loja e prepara as mensagens
		*/
		for(int i=0;i<lojas.length;i++){
			CSIDebug.println("SpRotinasOperacionais :: inicializaDiaLojas->Processando loja->");
			
			if(dataAberturas[i] == null)
				throw new ExcecaoNaoLocal(null,"ERRO_DATA_NULA");
				
			if(lojas[i] == null)
				throw new ExcecaoNaoLocal(null,"ERRO_COD_LOJA_INVALIDO");
			
			CSIDebug.println("SpRotinasOperacionais :: inicializaDiaLojas->Vai buscar a loja->"+lojas[i]);
			Loja loja = cadLojas.busca(new ChaveString(lojas[i]));
			CSIDebug.println("SpRotinasOperacionais :: inicializaDiaLojas->Buscou");
			
			CSIDebug.println("SpRotinasOperacionais :: inicializaDiaLojas->loja.getDataMovto="+loja.getDataMovto());
			/*
			 Verifica se a data de abertura é posterior a data já aberta da loja
			 */
			Data dtMovto = null;
			
			// A store with no movement date is compared against a fresh Data instead, so its new
			// opening date must still pass the check below.
			if(loja.getDataMovto() == null)
				dtMovto = new Data();
			else
				dtMovto = loja.getDataMovto();
			
			CSIDebug.println("SpRotinasOperacionais :: inicializaDiaLojas->dtMovto="+dtMovto);
			
			// The opening date must be strictly later than the store's current movement date,
			// ignoring time of day; the same date is rejected.
			if(!dtMovto.depoisSemHora(dataAberturas[i])){
				throw new ExcecaoNaoLocal(null,"ERRO_DATA_ABERTURA_INVALIDA");
			}
			 
			
			try{
				msgs[i] = new MensagemInicioDiaSc(dataAberturas[i]);
				lojasDestino[i] = loja;
			}
			catch(ExcecaoDadoInvalido erro){
				erro.printStackTrace();
				throw new ExcecaoNaoLocal(erro);
			}
		}
		
		/*
		 Envia as mensagens de abertura para as lojas
		 */
		for(int i=0;i<lojasDestino.length;i++){
			if(lojasDestino[i] != null){
				CSIDebug.println("SpRotinasOperacionais :: inicializaDiaLojas->Vai mandar uma msg");
				CSIDebug.println("SpRotinasOperacionais :: inicializaDiaLojas->LOJA->"+lojasDestino[i].getCodigo());
				CSIDebug.println("SpRotinasOperacionais :: inicializaDiaLojas->MSG->"+msgs[i]);
				CSIDebug.println("SpRotinasOperacionais :: inicializaDiaLojas->MSG.getDataAbertura->"+msgs[i].getDataAbertura());
				// Each message gets a single-store recipient list, so every store receives only
				// the date meant for it.
				Vector v = new Vector();
				v.add(lojasDestino[i]);
				try {
					getServicosGerais().getControleNotificacao().enviaMensagem(msgs[i],v);
				} catch (ExcecaoParametroInvalido e) {
					e.printStackTrace();
					throw new ExcecaoNaoLocal(e);
				} catch (ExcecaoErroEnvioMensagem e) {
					e.printStackTrace();
					throw new ExcecaoNaoLocal(e);
				}
				
				CSIDebug.println("SpRotinasOperacionais :: inicializaDiaLojas->MSG enviada");
			}
			else
				CSIDebug.println("SpRotinasOperacionais :: inicializaDiaLojas->ERRO: LOJA NULL");
		}
	
	}

	/* Arquivo de parametros para a operacao de fechamento */
	private String arquivoFechamento = "parametrosFechamento.properties";
	
	/* Cadastro para pesquisa dos dados de fechamento */ 
	private CadastroResumo resumos;
	
	/**
	 * This stays null unless it is set elsewhere; inicializaDia calls it directly.
	 */
	private SpSuporteComponentes spSuporteComponentes = null;

}
