/*
 * Holds the working state of one transaction: a queue of state-transition events, three queues of
 * receipt events (plain, rotating, and excluded for a new rotating plan), counters and last-read
 * positions, authorization values, maps, the operator and several parameter objects. Each setter
 * first hands its value to colocaDados, colocaObjetoArquivo or escreveNoArquivo under a short key,
 * then assigns the field. Queue readers check bounds, add one to a counter and record the position
 * they read. atualizaEvento writes one event under its own key and replaces it in the stored
 * TransacaoVenda inside a database transaction. buscaTransacaoRemota fetches a transaction from a
 * remote service described by configuration parameters.
 */
package com.fensaro.components.cmos;
import com.fensaro.components.cmos.pos.DadosIdentPAFECF;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.GerenciadorConsultaTransacao;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.ecf.DadosEmissorCupomFiscal;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.mensagens.transacoes.MensagemBuscaTransacao;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaBuscaTransacao;
import com.fensaro.info.planosPagamentos.EventoRecebimento;
import com.fensaro.info.produtos.produtosFinanceiros.CasaMobiliada;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.valeTroca.ParametrosTroca;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import java.util.Hashtable;
import java.util.Vector;

public abstract class GerenciadorCMOSComponente {

	/**
	 * Registry hub that atualizaEvento uses for the database transaction and for loading and
	 * saving the sale, so it must be set before atualizaEvento runs.
	 */
	protected ConcentradorCadastrosComponente concentradorCadastros;
	
	/**
	 * Key with which atualizaEvento loads the TransacaoVenda whose event it replaces.
	 */
	private ChaveTransacao chaveTransacao;

	private CasaMobiliada casaMobiliada;
	


	/**
	 * Read counter for the rotating receipt queue; getElementoFilaEventosRecebimentoRotativo adds
	 * one for each successful read and resets it to zero when that queue is empty.
	 */
	private int contadorEventoRecebimentoRotativo;
	private int contadorResgataCancela;
	
	private EventoRecebimento eventoRecebimentoRotativo;
	
	/**
	 * Rotating receipt events; after each append the whole vector is handed to colocaObjetoArquivo
	 * under "filaevrecrot".
	 */
	private VetorCSI filaEventosRecebimentoRotativo = new VetorCSI();	
	
	/**
	 * Last position read from the plain receipt queue, kept only in memory, because its setter
	 * does not call colocaDados as the counter setters do.
	 */
	protected int posicaoUltimaBuscaEventoRecebimento;
	
	protected int posicaoUltimaBuscaEventoRecebimentoRotativo;
	
	protected int posicaoUltimaBuscaEventoRecebimentoExcluidoNovoRotativo;		
	
	private DadosIdentPAFECF dadosIdentPAFECF = null;

	protected ParametrosTroca parametrosTroca = null;
	
	
	
	protected DadosEmissorCupomFiscal ecf = null;
	
	private Usuario operadorTransacao;
	
	private String codigoCorrespondenteDigitado;
	
	protected PedidoListaCasamento pedidoListaCasamento = null;

	/**
	 * State-transition events in order; incluiElementoComecoFilaEventos inserts new ones at index
	 * 0, ahead of those already queued.
	 */
	private CSIVector filaEventos = new CSIVector();
	/**
	 * Read counter for filaEventosRecebimento; a value of zero is handed to colocaDados as null
	 * rather than as "0".
	 */
	private int contadorEventoRecebimento ;
	
		
	private int contadorEventoRecebimentoExcluidosNovoRotativo ;

	private EventoRecebimento eventoRecebimento;		
	private VetorCSI filaEventosRecebimento = new VetorCSI();
	private VetorCSI filaEventosRecebimentoExcluidosNovoRotativo = new VetorCSI();	
	/**
	 * Both maps are handed whole to colocaObjetoArquivo only by their setters, so entries changed
	 * through the reference a getter returns do not reach that call until the setter runs again.
	 */
	private Hashtable mapItemValorAReceber = new Hashtable();
	private CSIBigDecimal valorAutorizacao;
	private CSIBigDecimal valorPercentualAutorizacao;
	



private Hashtable mapPagamentoValorAReceber = new Hashtable();
private Vector textoImpressao;


	/**
	 * @param posicao
	 * @return EventoRecebimento
	 * @throws ExcecaoNaoLocal
	 */
	public EventoRecebimento getElementoFilaEventosRecebimento(
		int posicao) throws ExcecaoNaoLocal{

		// An empty queue resets the counter and returns null; a non-empty queue needs 0 <= posicao
		// < size, so with size 3, positions 0, 1 and 2 are read, while 3 or -1 return null and
		// leave the counter unchanged.
		if (filaEventosRecebimento.tamanho() > 0) {
			if (posicao < filaEventosRecebimento.tamanho() && posicao >= 0) {
				EventoRecebimento ev = (EventoRecebimento) filaEventosRecebimento.buscaPelaPosicao(posicao);
				// A successful read raises the counter by one (2 becomes 3, handed on as "3") and
				// records posicao as the last position read.
				setContadorEventoRecebimento(getContadorEventoRecebimento() + 1);
				setPosicaoUltimaBuscaEventoRecebimento(posicao);
				return ev;
			}else
				return null;
		}else{
			// The reset happens only when the queue has no elements; an out-of-range position on a
			// non-empty queue does not reach it.
			setContadorEventoRecebimento(0);
		}
		return null;
	}	
	/**
	 * @return int
	 */
	public int getContadorEventoRecebimentoExcluidosNovoRotativo() {
		return contadorEventoRecebimentoExcluidosNovoRotativo;
	}
	/**
	 * Returns the event at posicao in the excluded-for-new-rotating queue, or null when the
	 * position is outside 0 to size minus one.
	 */
	public EventoRecebimento getElementoFilaEventosRecebimentoExcluidosNovoRotativo(
		int posicao) throws ExcecaoNaoLocal{

		// The trailing return null is reached only when the queue is empty, after its counter is
		// reset to zero, because every path through the non-empty branch returns first.
		if (filaEventosRecebimentoExcluidosNovoRotativo.tamanho() > 0) {
			if (posicao < filaEventosRecebimentoExcluidosNovoRotativo.tamanho()
				&& posicao >= 0) {
				EventoRecebimento ev =
					(EventoRecebimento) filaEventosRecebimentoExcluidosNovoRotativo.buscaPelaPosicao(posicao);
				setContadorEventoRecebimento(getContadorEventoRecebimentoExcluidosNovoRotativo() + 1);
				setPosicaoUltimaBuscaEventoRecebimento(posicao);
				return ev;
			}else
				return null;
		}else
			setContadorEventoRecebimentoExcluidosNovoRotativo(0);
			return null;
	}	
	/**
	 * @param posicao
	 * @return EventoRecebimento
	 * @throws ExcecaoNaoLocal
	 */
	public EventoRecebimento getElementoFilaEventosRecebimentoRotativo(
		int posicao) throws ExcecaoNaoLocal{
			// Logs the queue size on every call, including calls that end up out of range.
			CSIDebug.println("Tamanho dos eventos rotativos ;; " +filaEventosRecebimentoRotativo.tamanho());
		// Same bounds as the plain queue; a read updates contadorEventoRecebimentoRotativo and
		// posicaoUltimaBuscaEventoRecebimentoRotativo instead.
		if (filaEventosRecebimentoRotativo.tamanho() > 0) {
			if (posicao < filaEventosRecebimentoRotativo.tamanho() && posicao >= 0) {
				EventoRecebimento ev = (EventoRecebimento) filaEventosRecebimentoRotativo.buscaPelaPosicao(posicao);
				setContadorEventoRecebimentoRotativo(getContadorEventoRecebimentoRotativo() + 1);
				setPosicaoUltimaBuscaEventoRecebimentoRotativo(posicao);
				return ev;
			}else
				return null;
		}else
			setContadorEventoRecebimentoRotativo(0);
			return null;
	}	
	/**
	 * @return EventoRecebimento
	 */
	public EventoRecebimento getEventoRecebimento() {
		return eventoRecebimento;
	}
	/**
	 * @return Hashtable
	 */
	public Hashtable getMapItemValorAReceber() {
		return mapItemValorAReceber;
	}
	/**
	 * @param evento
	 * @throws ExcecaoNaoLocal
	 */
	public void incluiElementoFilaEventosRecebimentoExcluidosNovoRotativo(
		EventoRecebimento evento) throws ExcecaoNaoLocal{
		// After each append the whole queue, not just the new event, is passed under "fievrecex".
		filaEventosRecebimentoExcluidosNovoRotativo.incluiElemento(evento);
		colocaObjetoArquivo("fievrecex", filaEventosRecebimentoExcluidosNovoRotativo);
	}
	/**
	 * @throws ExcecaoNaoLocal
	 */
	public void limpaFilaEventosRecebimentoExcluidosNovoRotativo() throws ExcecaoNaoLocal {
		// A new empty vector replaces the old one, null is passed for its key, and the read
		// counter goes back to zero, so the next read starts from a count of zero.
		filaEventosRecebimentoExcluidosNovoRotativo = new VetorCSI();
		colocaObjetoArquivo("fievrecex", null);
		setContadorEventoRecebimentoExcluidosNovoRotativo(0);
	}
	/**
	 * @param evento
	 * @throws ExcecaoNaoLocal
	 */
	public void incluiElementoFilaEventosRecebimento(EventoRecebimento evento) throws ExcecaoNaoLocal{
		filaEventosRecebimento.incluiElemento(evento);
		colocaObjetoArquivo("filaevrec", filaEventosRecebimento);
	}
	/**
	 * @throws ExcecaoNaoLocal
	 */
	public void limpaFilaEventosRecebimento() throws ExcecaoNaoLocal {
		// Same reset for the plain receipt queue under "filaevrec", clearing its counter too.
		filaEventosRecebimento = new VetorCSI();
		colocaObjetoArquivo("filaevrec", null);
		setContadorEventoRecebimento(0);
	}
	
	/**
	 * @throws ExcecaoNaoLocal
	 */
	public void limpaFilaEventosRecebimentoRotativo() throws ExcecaoNaoLocal {
		// Same reset for the rotating queue under "filaevrecrot".
		filaEventosRecebimentoRotativo = new VetorCSI();
		colocaObjetoArquivo("filaevrecrot", null);
		setContadorEventoRecebimentoRotativo(0);
	}	
	/**
	 * @param contador
	 * @throws ExcecaoNaoLocal
	 */
	public void setContadorEventoRecebimento(int contador) throws ExcecaoNaoLocal {
		String valor = null;
		// Zero becomes null and any other count its decimal text, so 4 goes on as "4" and 0 as
		// null; colocaDados runs before the field changes, so if it throws the field keeps its old
		// count.
		if (contador != 0) {
			valor = String.valueOf(contador);
		}
		colocaDados("conevrec", valor);
		contadorEventoRecebimento = contador;
	}
	/**
	 * @param contador
	 * @throws ExcecaoNaoLocal
	 */
	public void setContadorEventoRecebimentoExcluidosNovoRotativo(int contador) throws ExcecaoNaoLocal {
		String valor = null;
		if (contador != 0) {
			valor = String.valueOf(contador);
		}

		colocaDados("coevrecex", valor);
		contadorEventoRecebimentoExcluidosNovoRotativo = contador;
	}
	/**
	 * @param evento
	 * @throws ExcecaoNaoLocal
	 */
	public void setEventoRecebimento(EventoRecebimento evento)
		throws ExcecaoNaoLocal {
		String chave = null;
		// Only the event's key string goes to colocaDados under "evrec", not the event object; a
		// null event sends a null key.
		if (evento == null) {
			chave = null;
		} else {
			chave = evento.getChaveString();
		}
		colocaDados("evrec", chave);
		eventoRecebimento = evento;
	}
	/**
	 * @param tabela
	 * @throws ExcecaoNaoLocal
	 */
	public void setMapItemValorAReceber(Hashtable tabela)
		throws ExcecaoNaoLocal {
		// The table goes to colocaObjetoArquivo before the field is replaced, so a failure there
		// leaves the previous map in place.
		colocaObjetoArquivo("mivar", tabela);
		mapItemValorAReceber = tabela;
	}
	/**
	 * @return CSIBigDecimal
	 */
	public CSIBigDecimal getValorAutorizacao() {
		return valorAutorizacao;
	}
	/**
	 * @return CSIBigDecimal
	 */
	public CSIBigDecimal getValorPercentualAutorizacao() {
		return valorPercentualAutorizacao;
	}
	/**
	 * @param newValorAutorizacao
	 * @throws ExcecaoNaoLocal
	 */
	public void setValorAutorizacao(CSIBigDecimal newValorAutorizacao) throws ExcecaoNaoLocal{
		String sValor = null;

		// Null and a value equal to CSIBigDecimal.getZero() both go on as null, but the field
		// still keeps the value given, so after setting zero getValorAutorizacao returns that zero
		// object.
		if ( newValorAutorizacao != null &&
			!newValorAutorizacao.equals(CSIBigDecimal.getZero()))
			sValor = newValorAutorizacao.toString();
		
		colocaDados("valaut", sValor);
		valorAutorizacao = newValorAutorizacao;
	}
	/**
	 * @param newValorPercentualAutorizacao
	 * @throws ExcecaoNaoLocal
	 */
	public void setValorPercentualAutorizacao(CSIBigDecimal newValorPercentualAutorizacao) throws ExcecaoNaoLocal{
		String sValor = null;
		// Same rule as setValorAutorizacao, under the key "pervaut".
		if (newValorPercentualAutorizacao != null &&
			!newValorPercentualAutorizacao.equals(CSIBigDecimal.getZero()) )
			sValor = newValorPercentualAutorizacao.toString();

		colocaDados("pervaut", sValor);
		valorPercentualAutorizacao = newValorPercentualAutorizacao; 
	}
	/**
	 * @param cont
	 * @param evento
	 * @throws ExcecaoNaoLocal
	 */
	public void atualizaEvento(int cont, EventoTransacao evento) throws ExcecaoNaoLocal {

		try {
			// Registered items are written wrapped, an ItemRegistradoExtensivel as
			// ItemRegistradoCMOSPisCofins and any other ItemRegistrado as ItemRegistradoCMOS,
			// unregistered items as ItemNaoCadastradoCMOS and every other event as is; the key is
			// "ev" plus cont, so cont 5 writes "ev5".
			if (evento instanceof ItemRegistrado) {

				if (evento instanceof ItemRegistradoExtensivel)
					escreveNoArquivo("ev" + cont, new ItemRegistradoCMOSPisCofins( (
						ItemRegistradoExtensivel) evento));

				else
					escreveNoArquivo("ev" + cont, new ItemRegistradoCMOS( (
						ItemRegistrado) evento));
			} else if (evento instanceof ItemNaoCadastrado)
				escreveNoArquivo(
					"ev" + cont,
					new ItemNaoCadastradoCMOS(
						(ItemNaoCadastrado) evento));
			else
				escreveNoArquivo(
					"ev" + cont,
					evento);
			
			// If beginTransaction throws ExcecaoCADTransacaoEmAndamento a transaction is already
			// open, and emTransacao then skips the commit below so the open transaction is left to
			// whoever started it.
			boolean emTransacao = false;
			try{
				concentradorCadastros.getCadastroBancoTransacoes().beginTransaction(7);
			} catch (ExcecaoCADTransacaoEmAndamento e) {
				emTransacao = true;				
			}
			
			TransacaoVenda transacao = (TransacaoVenda)concentradorCadastros.getCadastroTransacoesVenda().busca(chaveTransacao);
			// Deleting by the event's key before including it replaces the stored copy rather than
			// adding a second event with the same key.
			transacao.deletaEvento(evento.getChaveString());
			transacao.incluiEvento(evento);
			concentradorCadastros.getCadastroTransacoesVenda().atualiza(transacao);
			if(!emTransacao)
				concentradorCadastros.getCadastroBancoTransacoes().commitTransaction();

			
		} catch (ExcecaoLocal e) {
			// Errors from the rollback are swallowed so the first error is the one thrown;
			// ExcecaoLocal is wrapped in ExcecaoNaoLocal, while ExcecaoNaoLocal is rethrown
			// unchanged.
			try {
				concentradorCadastros.getCadastroBancoTransacoes().rollbackTransaction();
			} catch (Exception ex) {
			}
			throw new ExcecaoNaoLocal(e);
		} catch (ExcecaoNaoLocal e) {
			try {
				concentradorCadastros.getCadastroBancoTransacoes().rollbackTransaction();
			} catch (Exception ex) {
			}
			throw e;
		}	
	}
	/**
	 * @return CSIVector
	 */
	public CSIVector getFilaEventos() {
		return filaEventos;
	}
	/**
	 * @return DadosIdentPAFECF
	 */
	public DadosIdentPAFECF getDadosIdentPAFECF() {
		return dadosIdentPAFECF;
	}
	/**
	 * @param dadosIdentPAFECF
	 * @throws ExcecaoNaoLocal
	 */
	public void setDadosIdentPAFECF(DadosIdentPAFECF dadosIdentPAFECF) throws ExcecaoNaoLocal{
		colocaDados("pafecf", dadosIdentPAFECF);
		this.dadosIdentPAFECF = dadosIdentPAFECF;		
	}
	/**
	 * @return Hashtable
	 */
	public Hashtable getMapPagamentoValorAReceber() {
		return mapPagamentoValorAReceber;
	}
	/**
	 * @param evento
	 * @throws ExcecaoNaoLocal
	 */
	public void incluiElementoComecoFilaEventos(EventoTransicaoEstado evento) throws ExcecaoNaoLocal{
		// The whole vector, with the new event first, is passed under "filaevts".
		filaEventos.add(0, evento);
		colocaObjetoArquivo("filaevts", filaEventos);
	}
	/**
	 * @param newFilaEventos
	 * @throws ExcecaoNaoLocal
	 */
	public void setFilaEventos(CSIVector newFilaEventos) throws ExcecaoNaoLocal {
		// The field takes the given vector itself, and that same reference is passed under
		// "filaevts".
		filaEventos = newFilaEventos;
		colocaObjetoArquivo("filaevts", newFilaEventos);
	}
	/**
	 * @param tabela
	 * @throws ExcecaoNaoLocal
	 */
	public void setMapPagamentoValorAReceber(Hashtable tabela) throws ExcecaoNaoLocal{
		colocaObjetoArquivo("mpagvar", tabela);
		mapPagamentoValorAReceber = tabela;
	}
	/**
	 * @return int
	 */
	public int getContadorEventoRecebimentoRotativo() {
		return contadorEventoRecebimentoRotativo;
	}
	/**
	 * @return int
	 */
	public int getContadorResgataCancela() {
		return contadorResgataCancela;
	}
	/**
	 * @return int
	 */
	public int getQuantidadeEventoRecebimento() {
		// The quantity getters read the size directly and change no counter or position.
		return filaEventosRecebimento.tamanho();
	}
	/**
	 * @return int
	 */
	public int getQuantidadeEventoRecebimentoExcluidosNovoRotativo() {
		return filaEventosRecebimentoExcluidosNovoRotativo.tamanho();
	}
	/**
	 * @return int
	 */
	public int getQuantidadeEventoRecebimentoRotativo() {
		return filaEventosRecebimentoRotativo.tamanho();
	}
	/**
	 * @return int
	 */
	public int getPosicaoUltimaBuscaEventoRecebimento() {
		return posicaoUltimaBuscaEventoRecebimento;
	}
	/**
	 * @param posicao
	 */
	public void setPosicaoUltimaBuscaEventoRecebimento(int posicao) {
		// Updates memory only; nothing is handed to colocaDados.
		posicaoUltimaBuscaEventoRecebimento = posicao;
	}
	/**
	 * @param posicao
	 */
	public void setPosicaoUltimaBuscaEventoRecebimentoExcluidoNovoRotativo(int posicao) {
		posicaoUltimaBuscaEventoRecebimentoExcluidoNovoRotativo = posicao;
	}
	/**
	 * @return EventoRecebimento
	 */
	public EventoRecebimento getEventoRecebimentoRotativo() {
		return eventoRecebimentoRotativo;
	}
	/**
	 * @param evento
	 * @throws ExcecaoNaoLocal
	 */
	public void incluiElementoFilaEventosRecebimentoRotativo(EventoRecebimento evento) throws ExcecaoNaoLocal{
		// Appends at the end, so reads by position keep the order of inclusion.
		filaEventosRecebimentoRotativo.incluiElemento(evento);
		colocaObjetoArquivo("filaevrecrot", filaEventosRecebimentoRotativo);
	}
	/**
	 * @param contador
	 * @throws ExcecaoNaoLocal
	 */
	public void setContadorEventoRecebimentoRotativo(int contador) throws ExcecaoNaoLocal{
		String valor = null;
		if (contador != 0) {
			valor = String.valueOf(contador);
		}
		colocaDados("conevrecrot", valor);
		contadorEventoRecebimentoRotativo = contador;
	}
	/**
	 * @param contador
	 * @throws ExcecaoNaoLocal
	 */
	public void setContadorResgataCancela(int contador) throws ExcecaoNaoLocal {
		// Same zero-to-null rule as the other counters, under the key "conrescan".
		String valor = null;
		if (contador != 0) {
			valor = String.valueOf(contador);
		}
		colocaDados("conrescan", valor);
		contadorResgataCancela = contador;
	}
	/**
	 * @param evento
	 * @throws ExcecaoNaoLocal
	 */
	public void setEventoRecebimentoRotativo(EventoRecebimento evento) throws ExcecaoNaoLocal {
			// As in setEventoRecebimento, only the key string goes on, under "evrecrot".
			String chave = null;
			if (evento == null) {
				chave = null;
			} else {
				chave = evento.getChaveString();
			}
			colocaDados("evrecrot", chave);
			eventoRecebimentoRotativo = evento;
		}	
	/**
	 * @return int
	 */
	public int getPosicaoUltimaBuscaEventoRecebimentoRotativo() {
			return posicaoUltimaBuscaEventoRecebimentoRotativo;
		}	
	/**
	 * @param posicao
	 */
	public void setPosicaoUltimaBuscaEventoRecebimentoRotativo(int posicao) {
					posicaoUltimaBuscaEventoRecebimentoRotativo = posicao;
				}	
	/**
	 * @param chavetransacao
	 * @return Transacao
	 * @throws ExcecaoLocal
	 */
	private Transacao buscaTransacaoRemota(ChaveTransacao chavetransacao) throws ExcecaoLocal {
		// Sends a MensagemBuscaTransacao for the key to a GerenciadorConsultaTransacao built from
		// the IP and port in ParametrosUploadTransacao and the timeout in ParametrosGeraisPDV, and
		// returns the transaction found, or null when there is no reply.
		CSIDebug.println(
				"GerenciadorCMOSComponente :: buscaTransacaoRemota :: INICIO");
			Transacao transacao = null;
			MensagemRespostaBuscaTransacao mensagemResposta = null;
			MensagemBuscaTransacao mensagem;		
			
				try {
					mensagem = new MensagemBuscaTransacao(chavetransacao);											
					
					String ipTransacoes = ParametrosUploadTransacao.getDescricao("IP");
					String portaTransacoes = ParametrosUploadTransacao.getDescricao("PORTA");
		
					Servico servTransacoes = new Servico(new Host(ipTransacoes),portaTransacoes);
					
					// The timeout goes through Long.parseLong and the port through
					// Integer.parseInt, so a non-numeric parameter throws NumberFormatException,
					// which the generic catch turns into ExcecaoLocal.
					GerenciadorConsultaTransacao gerConsTransacao = new GerenciadorConsultaTransacao(
						Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT_CONSULTA")), 
						servTransacoes.getHost().getEndereco(),
						Integer.parseInt(servTransacoes.getIdentificadorServico()));	
								
					mensagemResposta = gerConsTransacao.consultaTransacao(mensagem);	

				}catch (ExcecaoLocal e) {	
					CSIDebug.println(
							"GerenciadorCMOSComponente :: buscaTransacaoRemota :: ExcecaoLocal");
					e.printStackTrace();								
					// Any failure while building or sending the query is rethrown as ExcecaoLocal
					// with the original as cause.
					throw new ExcecaoLocal("", e);

				}catch (Exception e) {
					CSIDebug.println(
							"GerenciadorCMOSComponente :: buscaTransacaoRemota :: ExcecaoLocal");
					e.printStackTrace();
					
					throw new ExcecaoLocal("", e);
				}
				// A null reply returns null; a reply flagged as an error throws ExcecaoLocal when
				// it carries an InformeExcecao and otherwise also returns null.
				if ( mensagemResposta != null ){
					
					CSIDebug.println(
							"GerenciadorCMOSComponente :: buscaTransacaoRemota :: Ocorreu erro na consulta :: " +mensagemResposta.isOcorreuErro());

					if ( !mensagemResposta.isOcorreuErro() ){
						transacao = mensagemResposta.getTransacaoBuscada();
					} else {						

						InformeExcecao informe = mensagemResposta.getExcecaoOcorrida();	
						if ( informe != null )
							throw new ExcecaoLocal( "" );
					}
				}
				
				CSIDebug.println(
					"GerenciadorCMOSComponente :: buscaTransacaoRemota :: FIM");

			return transacao;
		}
	/**
	 * @return ParametrosTroca
	 */
	public ParametrosTroca getParametrosTroca() {
		return parametrosTroca;
	}
	/**
	 * @param parametrosTroca
	 * @throws ExcecaoNaoLocal
	 */
	public void setParametrosTroca(ParametrosTroca parametrosTroca) throws ExcecaoNaoLocal{
				// The parameter object itself is handed to colocaDados under "partrc" before the
				// field is assigned.
				colocaDados("partrc", parametrosTroca);
			this.parametrosTroca = parametrosTroca;		
			}	
	/**
	 * @return DadosEmissorCupomFiscal
	 */
	public DadosEmissorCupomFiscal getEmissorCupomFiscal() {
				return ecf;
			}	
	/**
	 * @param ecf
	 * @throws ExcecaoNaoLocal
	 */
	public void setEmissorCupomFiscal(DadosEmissorCupomFiscal ecf) throws ExcecaoNaoLocal{
					// The emitter data is handed to colocaDados under "stsecf" before the field is
					// assigned.
					colocaDados("stsecf", ecf);
				this.ecf = ecf;		
				}	
	/**
	 * @return Usuario
	 */
	public Usuario getOperadorTransacao() {
					return operadorTransacao;
				}	
	/**
	 * @param operadorTransacao
	 * @throws ExcecaoNaoLocal
	 */
	public void setOperadorTransacao(Usuario operadorTransacao) throws ExcecaoNaoLocal {
							// The operator goes through escreveNoArquivo under "opertra", the same
							// call atualizaEvento uses for events, not colocaDados.
							escreveNoArquivo("opertra", operadorTransacao);
						this.operadorTransacao = operadorTransacao;	
						}	
	/**
	 * @return String
	 */
	public String getCodigoCorrespondenteDigitado() {
			return codigoCorrespondenteDigitado;
		}
	/**
	 * @param codigoCorrespondenteDigitado
	 * @throws ExcecaoNaoLocal
	 */
	public void setCodigoCorrespondenteDigitado(String codigoCorrespondenteDigitado) throws ExcecaoNaoLocal {
		colocaDados(codigoCorrespondenteDigitado, codigoCorrespondenteDigitado);
		this.codigoCorrespondenteDigitado = codigoCorrespondenteDigitado;
	}
	public PedidoListaCasamento getPedidoListaCasamento() {
		return pedidoListaCasamento;
	}	
	public void setPedidoListaCasamento(PedidoListaCasamento pedidoListaCasamento) throws ExcecaoNaoLocal {
				// The order is handed to colocaDados under "pedidolc" before the field is
				// assigned.
				colocaDados("pedidolc", pedidoListaCasamento);
				this.pedidoListaCasamento = pedidoListaCasamento;
			}
	public CasaMobiliada getCasaMobiliada() {
				return casaMobiliada;
			}
}
