/*
 * Answers wedding-list requests synchronously: it looks up a list and its orders by a guest CPF,
 * and it marks an order's last redemption. The constructor registers both request classes, caching
 * each static Class on first use through carregaClasse, and then gets the two repositories from
 * FabricaDALEP. If that fails, the exception is kept and later requests are answered with an error
 * response built from it. Each supported request yields one MensagemRespostaBuscaListaCasamento,
 * holding either data or an InformeExcecao, and unsupported messages get null.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.info.datas.Hora;
import com.fensaro.info.listaCasamento.ListaCasamento;
import com.fensaro.info.mensagens.listaCasamento.MensagemAtualizaResgateListaCasamento;
import com.fensaro.info.mensagens.listaCasamento.MensagemBuscaListaCasamento;
import com.fensaro.info.mensagens.listaCasamento.MensagemRespostaBuscaListaCasamento;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeMensagensImediatas;
import com.fensaro.services.dal.interfaces.listaCasamento.IntRepositorioListaCasamento;
import com.fensaro.services.dal.interfaces.listaCasamento.IntRepositorioPedidoListaCasamento;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.manager.InformeExcecao;

/**
 * Classe TratadorMensagensConsultaListaCasamento
 * 
 * Reponsável pelo tratamento da Mensagens referentes a Lista de Casamento. Suportadas:
 * 							- MensagemBuscaListaCasamento
 *							- MensagemAtualizaResgateListaCasamento
 */
public class TratadorMensagensConsultaListaCasamento extends TratadorDeMensagensImediatas{

	/** Repositório de Listas de Casamento. */
	IntRepositorioListaCasamento repListaCasamento; 

	/**
	 * Orders repository, queried with the guest CPF, the store code and the two version flags
	 * computed in trataMensagem.
	 */
	IntRepositorioPedidoListaCasamento repPedidoListaCasamento;
	
	/** Mantém a exceção caso ocorra na inicialização da classe. */
	private Exception excecaoInicializacaoRepositorio;

	/**
	 * The comparison ignores case, so both "S" and "s" turn the phase-2 flag on.
	 */
	private static final String		PDV_COMPORTA_LC_FASE_2 = "S";
		
	/** Classe: Mensagem Busca Lista Casamento. */
	static Class classeMensagemBuscaListaCasamento;
	
	/** Classe: Mensagem Atualiza Resgate Lista Casamento. */
	static Class classeMensagemAtualizaResgateListaCasamento;
	
	/** Construtor. */
	public TratadorMensagensConsultaListaCasamento() throws ExcecaoTipoMensagemInvalido{
		// The assignment inside the conditional fills the static cache on the first construction,
		// so later instances reuse the loaded Class without calling carregaClasse.
		incluiTipoDeMensagem(classeMensagemBuscaListaCasamento == null ? (classeMensagemBuscaListaCasamento = carregaClasse("com.fensaro.info.mensagens.listaCasamento.MensagemBuscaListaCasamento")) : classeMensagemBuscaListaCasamento);
		incluiTipoDeMensagem(classeMensagemAtualizaResgateListaCasamento == null ? (classeMensagemAtualizaResgateListaCasamento = carregaClasse("com.fensaro.info.mensagens.listaCasamento.MensagemAtualizaResgateListaCasamento")) : classeMensagemAtualizaResgateListaCasamento);
		try{
			repListaCasamento = FabricaDALEP.getCadastroListaCasamento();
			repPedidoListaCasamento = FabricaDALEP.getCadastroPedidoListaCasamento();
		}catch(Exception erro){
			// When this happens the repositories are not assigned. trataMensagem detects the null
			// and reports this stored exception.
			excecaoInicializacaoRepositorio = erro;
		}
	}
	
	/** Trata as mensagens de lista de casamento. */
	public Mensagem trataMensagem(Mensagem msg, Servico origem) {

		MensagemRespostaBuscaListaCasamento resposta = null;
		ListaCasamento dados = null;
		// The vector starts empty, so a CPF with no list still gets a non-null order vector in the
		// response.
		DadoVetor pedidos = new DadoVetor();
		
		// Para a operação de busca de um lista de casamento a partir de cpf
		if(msg instanceof MensagemBuscaListaCasamento) {
			
			MensagemBuscaListaCasamento msgConsulta = (MensagemBuscaListaCasamento) msg;
			String versao = msgConsulta.getVersaoMensagem();
			boolean garantiaExt = true;
			// A message without a version string turns the extended-warranty flag off. Any
			// non-null version, even an empty one, leaves it on.
			if(versao == null)
				garantiaExt = false;
				
			if(repListaCasamento != null) {				
	
				String cpfConvidado = msgConsulta.getCpfConvidado();
				String codigoLoja = msgConsulta.getCodigoLoja();
				
				boolean comportaLCFase2 = false;
				try
				{
					// An exception while reading the flag is swallowed and leaves it false.
					if ((msgConsulta.getComportaLCFase2()!=null)&&(msgConsulta.getComportaLCFase2().equalsIgnoreCase(PDV_COMPORTA_LC_FASE_2)))
					{
						comportaLCFase2 = true;
					}	
					
				}
				catch (Exception e) 
				{
				}

				try {
					dados = repListaCasamento.busca(cpfConvidado);
					// Orders are fetched only when a list exists. Otherwise the response is built
					// with a null list and the empty vector.
					if(dados!=null)
					{
						pedidos = repPedidoListaCasamento.busca(cpfConvidado,codigoLoja, comportaLCFase2,garantiaExt);
					}

					resposta = new MensagemRespostaBuscaListaCasamento(dados,pedidos);
					
				} catch (ExcecaoErroCAD erro) {
					resposta = gerarMensagemRespostaComErro(erro);
				}
			} else { // Erro no acesso ao repositório
				// An ExcecaoLocal with empty texts wraps the exception from construction, so it
				// reaches the caller as an InformeExcecao.
				resposta = gerarMensagemRespostaComErro(new ExcecaoLocal("","","",excecaoInicializacaoRepositorio));
			}
		}
		// Para a operação de atualiza resgate
		else if (msg instanceof MensagemAtualizaResgateListaCasamento){
			
			if(repListaCasamento != null) {				
	
				MensagemAtualizaResgateListaCasamento msgAtualiza = (MensagemAtualizaResgateListaCasamento) msg;
				long idPedido = msgAtualiza.getIdPedido();

				try {
					boolean isOk = repPedidoListaCasamento.atualizaUltimoResgate(idPedido);
					// The result is inverted before it is passed: a successful update (isOk true)
					// builds the response with false.
					resposta = new MensagemRespostaBuscaListaCasamento(!isOk);
					
				} catch (ExcecaoErroCAD erro) {
					resposta = gerarMensagemRespostaComErro(erro);
				}
			} else { // Erro no acesso ao repositório
				resposta = gerarMensagemRespostaComErro(new ExcecaoLocal("","","",excecaoInicializacaoRepositorio));
			}
		}
		return resposta;
	}

	/** Este método transfora uma exceção em na mensagem de resposta. */
	private MensagemRespostaBuscaListaCasamento gerarMensagemRespostaComErro(ExcecaoP2k erro) {
		// Copies the class name, code, detail and complement from the exception and stamps the
		// report with a new Hora.
		InformeExcecao ie = new InformeExcecao(erro.getClass().getName(), erro.getCodigo(), erro.getInformacoesDetalhe(), new Hora(), erro.getComplemento());
		return new MensagemRespostaBuscaListaCasamento(ie);
	}
	
	/** Carrega classe via nome. */
	static Class carregaClasse(String nomeClasse) {
		try {
			// Static helper used by the constructor. A failure becomes NoClassDefFoundError, which
			// needs no throws clause.
			return Class.forName(nomeClasse);
		}catch(ClassNotFoundException erro) {
			throw new NoClassDefFoundError(erro.getMessage());
		}
	}
}
