package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.info.datas.Hora;
import com.fensaro.info.mensagens.valeTroca.MensagemConsultaParametrosTroca;
import com.fensaro.info.mensagens.valeTroca.MensagemRespostaConsultaParametrosTroca;
import com.fensaro.info.regimeEspecial.DadosRegimeEspecial;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.valeTroca.DadosParametrosTroca;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeMensagensImediatas;
import com.fensaro.services.dal.interfaces.mensagemTroca.IntRepositorioMensagemTroca;
import com.fensaro.services.dal.interfaces.parametros.IntRepositorioParametros;
import com.fensaro.services.dal.interfaces.regimeEspecial.IntRepositorioRegimeEspecial;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.manager.InformeExcecao;

/**
 * Tratador da mensagem de consulta dos parâmetros de troca.
 *
 */
public class TratadorMensagensConsultaParametrosTroca extends TratadorDeMensagensImediatas{

	// Códigos de Parâmetro
	private static final int 					COD_PARAM_QTD_MAX_DIAS_TROCA					= 3001;
	private static final int 					COD_PARAM_NUM_MAX_TROCAS_CLIENTE_PERIODO		= 3002;
	private static final int 					COD_PARAM_NUM_DIAS_CICLO_TROCA					= 3003;
	/**
	 * Codes of the system parameters read on every query and passed to consultarParametroCodigo.
	 */
	private static final int					COD_PARAM_NUM_DIAS_CONSULTA_VALE_TROCA			= 3065;
	
	/** Mantém a exceção caso ocorra na inicialização da classe. */
	private Exception excecaoInicializacaoRepositorio;
	
	/** Repositório do regime especial. */
	private IntRepositorioRegimeEspecial repRegimeEspecial;
	
	/** Classe Mensagem Consulta Parâmetros Troca. */
	static Class classeMensagemConsultaParametrosTroca; 
	
	/** Interface do repositório das mensagens de troca */
	private IntRepositorioMensagemTroca repMensagensTroca;
	
	/** Interface do repositório dos parâmetros do sistema */
	private IntRepositorioParametros repParametros;
	
	/** Construtor. */
	public TratadorMensagensConsultaParametrosTroca() throws ExcecaoTipoMensagemInvalido{
		
		incluiTipoDeMensagem(classeMensagemConsultaParametrosTroca == null ? (classeMensagemConsultaParametrosTroca = carregaClasse("com.fensaro.info.mensagens.valeTroca.MensagemConsultaParametrosTroca")) : classeMensagemConsultaParametrosTroca);
		// Repository failures are kept rather than thrown. The handler still registers, and every
		// query is answered with that error.
		try{
			repRegimeEspecial = FabricaDALEP.getCadastroRegimeEspecial();
			repMensagensTroca = FabricaDALEP.getCadastroMensagemTroca();
			repParametros = FabricaDALEP.getCadastroParametros();
		}catch(Exception erro){
			excecaoInicializacaoRepositorio = erro;
		}
	}
	
	/** Trata mensagens do componente. */
	public Mensagem trataMensagem(Mensagem msg, Servico origem) {
		
		// Prepara esqueleto resposta.
		MensagemRespostaConsultaParametrosTroca resposta = null;
		DadosParametrosTroca dados = null;
		
		if(msg instanceof MensagemConsultaParametrosTroca) {
			
			// Recupera a mensagem original
			MensagemConsultaParametrosTroca msgConsulta = (MensagemConsultaParametrosTroca) msg;
			
			// Only these two repositories are checked before the query. The parameters repository
			// is used below without a check.
			if(repRegimeEspecial != null && repMensagensTroca != null) {				
	
				// Recupera número da loja
				String numeroLoja = msgConsulta.getNumeroLoja();
				
				try {
					
					// Consulta se o regime especial está ativo.
					DadosRegimeEspecial regime = repRegimeEspecial.consultaRegimeEspecialAtivoLoja(numeroLoja);
					
					// Consulta as mensagens para o vale troca.
					DadoVetor mensagens = repMensagensTroca.buscaMensagens();
					
					// The four parameters are fetched one by one. An ExcecaoErroCAD from any read
					// replaces the whole reply with an error reply.
					DadoInt qtdMaxDiasTroca = repParametros.consultarParametroCodigo(COD_PARAM_QTD_MAX_DIAS_TROCA);
					
					DadoInt numMaxTrocasClientePeriodo = repParametros.consultarParametroCodigo(COD_PARAM_NUM_MAX_TROCAS_CLIENTE_PERIODO);
					
					DadoInt numDiasCicloTroca = repParametros.consultarParametroCodigo(COD_PARAM_NUM_DIAS_CICLO_TROCA);
					
					DadoInt numDiasConsultaValeTroca = repParametros.consultarParametroCodigo(COD_PARAM_NUM_DIAS_CONSULTA_VALE_TROCA);
					
					// The data object is built only after every read has succeeded, so a partly
					// filled object is never sent.
					dados = new DadosParametrosTroca();
					
					// Coloca os dados do regime especial
					dados.setRegimeEspecial(regime);
					
					// Coloca as mensagens nos dados.
					dados.setMensagensValeTroca(mensagens);
					
					dados.setQtdMaxDiasTroca(qtdMaxDiasTroca);
					
					dados.setNumDiasCicloTroca(numDiasCicloTroca);
					
					dados.setNumMaxTrocasClientePeriodo(numMaxTrocasClientePeriodo);
					
					dados.setNumDiasConsultaValeTroca(numDiasConsultaValeTroca);
					
					resposta = new MensagemRespostaConsultaParametrosTroca(dados);
					
				} catch (ExcecaoErroCAD erro) {
					resposta = gerarMensagemRespostaComErro(erro);
				}
			} else { // Erro no acesso ao repositório
				
				// The reply wraps the exception kept by the constructor.
				resposta = gerarMensagemRespostaComErro(new ExcecaoLocal("","","",excecaoInicializacaoRepositorio));
			}
		}
		// Null is returned when the message is not a parameter query.
		return resposta;
	}

	/** Este método transfora uma exceção em na mensagem de resposta. */
	private MensagemRespostaConsultaParametrosTroca gerarMensagemRespostaComErro(ExcecaoP2k erro) {
		// The error report records the exception class name, code, detail and complement, stamped
		// with the current time.
		InformeExcecao ie = new InformeExcecao(erro.getClass().getName(), erro.getCodigo(), erro.getInformacoesDetalhe(), new Hora(), erro.getComplemento());
		return new MensagemRespostaConsultaParametrosTroca(ie);
	}
	
	/** Carrega classe via nome. */
	static Class carregaClasse(String nomeClasse) {
		// A missing class surfaces as NoClassDefFoundError, so construction fails without a
		// checked exception.
		try {
			return Class.forName(nomeClasse);
		}catch(ClassNotFoundException erro) {
			throw new NoClassDefFoundError(erro.getMessage());
		}
	}	
}
