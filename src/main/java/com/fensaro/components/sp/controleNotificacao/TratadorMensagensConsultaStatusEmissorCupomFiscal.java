package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.ecf.DadosEmissorCupomFiscal;
import com.fensaro.info.mensagens.ecf.MensagemConsultaStatusEmissorCupomFiscal;
import com.fensaro.info.mensagens.ecf.MensagemRespostaConsultaStatusEmissorCupomFiscal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeMensagensImediatas;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.ecf.IntRepositorioEmissorCupomFiscal;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;

/**
 * Answers a status query for a fiscal coupon issuer (ECF) by manufacturing number, registering the
 * ECF automatically when it is not yet in the registry.
 */
public class TratadorMensagensConsultaStatusEmissorCupomFiscal extends TratadorDeMensagensImediatas 
{	
    private static final String DEBUG_TEXT = "TratadorMensagensConsultaStatusEmissorCupomFiscal :: ";
    
	/**
	 * Repositório EP para o cadastro de ECF
	 */
	private IntRepositorioEmissorCupomFiscal repECF;
	
	/**
	 * Erro que ocorreu na inicialização do repositório de ECF
	 */
	private Exception excecaoInicializacaoRepositorio;
    
	/**
	 * Construtor
	 * @throws ExcecaoTipoMensagemInvalido
	 */
	public TratadorMensagensConsultaStatusEmissorCupomFiscal() throws ExcecaoTipoMensagemInvalido
    {
        // Incluir os tipos de mensagens recebidas por esse tratador aqui.
        super.incluiTipoDeMensagem(classeMensagemConsultaStatusEmissorCupomFiscal == null?
		       classeMensagemConsultaStatusEmissorCupomFiscal = carregaClasse("com.fensaro.info.mensagens.ecf.MensagemConsultaStatusEmissorCupomFiscal") : classeMensagemConsultaStatusEmissorCupomFiscal);
        
        // A repository failure is kept rather than thrown, so the handler still registers; each
        // later query is answered with an error reply built from the stored exception.
        try
		{
			// Cria o Repositório de ECF
			this.repECF = FabricaDALEP.getCadastroECF();
		}
		catch (Exception erro)
		{
			CSIDebug.println(DEBUG_TEXT + "ERRO :: " + erro);
			this.excecaoInicializacaoRepositorio = erro;
		}	
    }
	
    /**
     * Trata Mensagem
     * @param msg
     * @param origem
     * @return Mensagem
     */
	public Mensagem trataMensagem (Mensagem msg, Servico origem)
	{
	    CSIDebug.println(DEBUG_TEXT + "trataMensagem() :: INICIO");
	    
		MensagemRespostaConsultaStatusEmissorCupomFiscal resposta = null;
		
		if (msg instanceof MensagemConsultaStatusEmissorCupomFiscal)
		{
		    MensagemConsultaStatusEmissorCupomFiscal msgConsulta = (MensagemConsultaStatusEmissorCupomFiscal) msg;
			// A null repository means construction failed; the reply then wraps
			// excecaoInicializacaoRepositorio instead of querying.
			if (this.repECF != null)
			{
			    /* Número de fabricação do ECF */
			    String nroFabECF = msgConsulta.getNumeroFabricaocaoECF();
			    
			    /* Recupera o número da loja */ 
			    String nroLoja = msgConsulta.getNumeroLoja();
			    
			    try
			    {
			        /* Dados do emissor de cupom fiscal */
			        DadosEmissorCupomFiscal ecf;
			        
			        // Only a missing ECF opens a transaction; when the ECF is found, nothing is
			        // written and no rollback is ever needed.
			        try
			        {
			            /* Busca o emissor de cupom fiscal */
			            ecf = this.repECF.buscaPorNumeroFabricacao(nroFabECF);
			        }
			        catch (ExcecaoObjetoInexistente eoi)
			        {
			            // The lookup miss is not an error: the ECF is inserted with the store
			            // number from the message and the new record is returned as if it had been
			            // found.
			            CSIDebug.println(DEBUG_TEXT + "trataMensagem() :: ECF NAO EXISTE");
			            
			            /* Inicia a transação */
			            FabricaDALEP.getBancoEP().beginTransaction(7);
			            
					    /* Insere o ECF no cadastro */
					    ecf = inserirECF(nroFabECF, nroLoja);
			            
					    /* Finaliza a transação */
					    FabricaDALEP.getBancoEP().commitTransaction();
			        }
			        
				    /* Cria a mensagem de resposta */
					resposta = new MensagemRespostaConsultaStatusEmissorCupomFiscal(ecf);
			    }
			    catch (ExcecaoErroCAD erro)
			    {
				    /* Log de erro */
					CSIDebug.println(DEBUG_TEXT + "trataMensagem() :: ERRO CAD :: " + erro);
					
					/* Faz rollback */
					rollback();
					
					/* Mensagem de resposta com erro */
					resposta = gerarMensagemRespostaComErro(erro);
			    }
			    catch (ExcecaoObjetoJaExistente erro)
			    {
				    /* Log de erro */
					CSIDebug.println(DEBUG_TEXT + "trataMensagem() :: ERRO INSERIR ECF JA EXISTE :: " + erro);
					
					/* Faz rollback */
					rollback();
					
					/* Mensagem de resposta com erro */
					resposta = gerarMensagemRespostaComErro(erro);
			    }
			    catch (ExcecaoCAD erro)
			    {
				    /* Log de erro */
					CSIDebug.println(DEBUG_TEXT + "trataMensagem() :: ERRO TRANSACAO :: " + erro);
					
					/* Mensagem de resposta com erro */
					resposta = gerarMensagemRespostaComErro(erro);
			    }
			}
			else
			{
				// Ocorreu erro na inicializacao do repositorio de ECF
				CSIDebug.println(DEBUG_TEXT + "trataMensagem() :: ERRO REP NAO INICIALIZADO");
				
				// The initialization error is passed as the cause so the caller's error report
				// still carries the original failure.
				resposta = gerarMensagemRespostaComErro(new ExcecaoLocal("", "", "", this.excecaoInicializacaoRepositorio));
			}
		}

		CSIDebug.println(DEBUG_TEXT + "trataMensagem() :: FIM");
		
		// Null when msg is not a MensagemConsultaStatusEmissorCupomFiscal; otherwise a reply is
		// always produced, with data or with an error report.
		return (resposta);
	}
	
	/**
	 * Rollback
	 */
	private void rollback()
	{	
	    CSIDebug.println(DEBUG_TEXT + "rollback() :: INICIO");
	    
		// A rollback failure is only logged, so the caller still sends its own error reply rather
		// than this one.
		try
		{
			/* Executa o rollback */
			FabricaDALEP.getBancoEP().rollbackTransaction();
		}
		catch (ExcecaoCADFatal erro)
		{
			/* Log de erro */
			CSIDebug.println(DEBUG_TEXT + "rollback() :: ERRO :: " + erro);
			
			/* Exibe excecao */
			CSIDebug.println(erro);
		}
	
	    CSIDebug.println(DEBUG_TEXT + "rollback() :: FIM");
	}
	
	/**
	 * gerarMensagemRespostaComErro
	 * @param erro
	 * @return
	 */	
    private MensagemRespostaConsultaStatusEmissorCupomFiscal gerarMensagemRespostaComErro (ExcecaoP2k erro)
	{
        CSIDebug.println(DEBUG_TEXT + "gerarMensagemRespostaComErro() :: INICIO");
        
		MensagemRespostaConsultaStatusEmissorCupomFiscal msg = null;

		// Every failure goes back to the caller as a reply holding the exception class name, code,
		// details and current time, never as a thrown exception.
		InformeExcecao ie = new InformeExcecao(erro.getClass().getName(),
											   erro.getCodigo(),
											   erro.getInformacoesDetalhe(),
											   new Hora(),
											   erro.getComplemento());

		msg = new MensagemRespostaConsultaStatusEmissorCupomFiscal(ie);

        CSIDebug.println(DEBUG_TEXT + "gerarMensagemRespostaComErro() :: FIM");
		return (msg);
	}
    
    /**
	 * inserirECF
     * @param nroFabECF
     * @param nroLoja
     * @return DadosEmissorCupomFiscal
     * @throws ExcecaoErroCAD
     * @throws ExcecaoObjetoJaExistente
	 */
	private DadosEmissorCupomFiscal inserirECF(String nroFabECF, String nroLoja) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente
	{
	    // Runs inside the transaction opened by trataMensagem; any exception from inclui reaches
	    // its catch blocks, which roll back.
	    CSIDebug.println(DEBUG_TEXT + "inserirECF() :: INICIO");
	    
	    /* Cria um ECF */
	    DadosEmissorCupomFiscal ecf = new DadosEmissorCupomFiscal();
	    
	    /* Número de fabricação */
	    DadoString nroFab = new DadoString();
	    nroFab.setValor(nroFabECF);
	    ecf.setNroFabricacao(nroFab);
	    
	    /* Loja */
	    DadoString loja = new DadoString();
	    loja.setValor(nroLoja);
	    ecf.setLoja(loja);
	    
	    /* Status do ECF */
	    DadoString status = new DadoString();
	    // Every automatically registered ECF starts with status "EL" and a fixed comment, which
	    // sets it apart from records entered by hand.
	    status.setValor("EL");
	    ecf.setStatus(status);

	    /* Comentário do ECF */
	    DadoString comentario = new DadoString();
	    comentario.setValor("Cadastro realizado automaticamente através do ProcTrans");
	    ecf.setComentario(comentario);
	    
	    /* Data última alteração */
	    DadoData dtHrAltr = new DadoData();
	    dtHrAltr.setValor(new Data());
	    ecf.setDataUltimaAlteracao(dtHrAltr);
	    
	    /* Insere o ECF no cadastro */
	    this.repECF.inclui(ecf);
	    
	    CSIDebug.println(DEBUG_TEXT + "inserirECF() :: FIM");
	    return ecf;
	}

    /**
     * Filled in on first construction and reused afterwards, so the class lookup by name happens
     * only once per class loader.
     */
    static Class classeMensagemConsultaStatusEmissorCupomFiscal;
    
    static Class carregaClasse (String nomeClasse)
    {
        try
        {
            return Class.forName (nomeClasse);
        }
        catch (ClassNotFoundException e)
        {
            // Turns the checked lookup failure into an Error, so a missing message class aborts
            // construction instead of leaving the handler without a type.
            throw new NoClassDefFoundError (e.getMessage ());
        }
    }
}
