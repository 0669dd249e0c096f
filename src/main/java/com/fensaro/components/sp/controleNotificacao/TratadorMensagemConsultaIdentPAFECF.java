package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.mensagens.identPAFECF.MensagemConsultaIdentPAFECF;
import com.fensaro.info.mensagens.identPAFECF.RespostaConsultaIdentPAFECF;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.relacional.consultas.RepositorioIdentificacaoPAFECF;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.util.CSIDebug;

/**
 * TratadorMensagemConsultaIdentPAFECF
 * 
 * Tratador para mensagens MensagemConsultaIdentPAFECF.
 * 
 * @stereotype message-handler
 * 
 */

public class TratadorMensagemConsultaIdentPAFECF extends TratadorGenericoMensagensImediatas{
	/** Nome comum a todos os sistemas para o arquivo de configuracao do acesso ao banco de dados */
	private static final String NOME_PROP_CONF_DAL = "DALRelacional";

	/** Identificador para a configuracao do acesso ao banco de dados onde estao os laudos*/
	private static final String IDF_BANCO_LOGICO_EP = "BANCO_EP";

	/** Respositorio da entidade IdentificacaoPAFECF */
	private RepositorioIdentificacaoPAFECF repConsultaIdentPAFECF;
	
	/**
	 * Cached Class of the handled message type, shared by all instances; filled lazily by the
	 * constructor on first use.
	 */
	static Class classeMensagemConsultaIdentPAFECF;

	/**
	 * Construtor da classe, retorna uma nova instancia.
	 * 
	 * @exception ExcecaoTipoMensagemInvalido caso o tipo da mensagem represente uma classe que nao herde de
	 *		Mensagem ou esteja incorreto.
	 */
	public TratadorMensagemConsultaIdentPAFECF () throws ExcecaoTipoMensagemInvalido {

		try {
			// Loads the message class only when the cache is empty, then registers it. Two threads
			// building handlers at once may both load it, with the same result.
			incluiTipoDeMensagem((classeMensagemConsultaIdentPAFECF == null) ? 
			(classeMensagemConsultaIdentPAFECF = carregaClasse("com.fensaro.info.mensagens.identPAFECF.MensagemConsultaIdentPAFECF")) : 
			classeMensagemConsultaIdentPAFECF);

			try{
				// A repository failure is only printed, so the handler is still built with a null
				// repository and each later query falls into the status 1 reply.
				this.criaRepositorio();
			}catch(ExcecaoErroCAD e){
				e.printStackTrace();
			
			}

		}catch (ExcecaoTipoMensagemInvalido e) {
			// An invalid message type is swallowed here, so the constructor never actually throws
			// ExcecaoTipoMensagemInvalido to its caller.
			e.printStackTrace();
			CSIDebug.println( e );
		}
	}

	/**
	 * Executa o processamento de uma mensagem.
	 * @param msg - mensagem a ser processada.
	 * @param origem - servico que originou a mensagem.
	 * @return resposta ao processamento, ou null se nao houver
	 *	resposta para esta mensagem.
	 */

	public Mensagem trataMensagem (Mensagem msg, Servico origem) {
	
		CSIDebug.println("##TratadorMensagemConsultaIdentPAFECF :: trataMensagem --> ENTROU NO TRATADOR ") ;		

		// The cast throws ClassCastException outside any try if a message of another type is
		// routed here.
		MensagemConsultaIdentPAFECF msgConsIdentPAFECF = (MensagemConsultaIdentPAFECF)msg;
		
		RespostaConsultaIdentPAFECF respConsIdentPAFECF = null; 

		
		respConsIdentPAFECF = new RespostaConsultaIdentPAFECF();
		try {
			//obtem as informacoes de identificacao dos laudos.
			respConsIdentPAFECF.setDadosIdentPAFECF(repConsultaIdentPAFECF.retornaDadosVersoesLaudos(msgConsIdentPAFECF.getUfLoja()));
		}catch(Exception erro){
			// Any failure, including a null repository, discards the partial reply so the check
			// below builds a fresh one.
			respConsIdentPAFECF = null;
			erro.printStackTrace();
			CSIDebug.println("Erro ao consultar base");
		}

		// Status 0 only when the query ran and returned data; a null result counts as failure just
		// like an exception.
		if((respConsIdentPAFECF != null)  && (respConsIdentPAFECF.getDadosIdentPAFECF() != null) ){
			respConsIdentPAFECF.setStatus(0);

		}else{
			respConsIdentPAFECF = new RespostaConsultaIdentPAFECF();
			// The failure reply carries no data, only status 1, so callers must test the status
			// before reading the data.
			respConsIdentPAFECF.setStatus(1);
		}
		
	
		return respConsIdentPAFECF;

	}


	/**
	 * Metodo responsavel por criar os repositorios necessarios
	 * para o funcionamento desse tratador de mensagens
	 *
	 */
	private void criaRepositorio()throws ExcecaoErroCAD{

		//cria o repositorio de identificacao dos laudos		
		MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
		
		String idfBancoFisico;

		try
		{
				// Resolves the physical database name from the logical key in the configuration
				// file; a missing key or file becomes a fatal DAL error.
				idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_EP).getDescricao();
		}
		catch (Exception e)
		{
			throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", e));
		}
		this.repConsultaIdentPAFECF = new RepositorioIdentificacaoPAFECF(IDF_BANCO_LOGICO_EP, idfBancoFisico);
		
	}
	/**
	 * Turns a missing class into an Error so class loading problems surface as an unchecked
	 * failure.
	 */
	static Class carregaClasse( String nomeClasse ) {
		try {
			return Class.forName( nomeClasse );
		}catch ( ClassNotFoundException e ) {
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
}
