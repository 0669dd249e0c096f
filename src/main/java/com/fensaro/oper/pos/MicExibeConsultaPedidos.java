/*
 * Lists the orders that a consultation server reports as released to the cashier, 14 per page on a
 * PDV screen, and lets the operator page through them from the keyboard. processa checks that the
 * component is a PDV, shows a waiting message and queries the server at the configured address and
 * port. It keeps the orders with status LIBERADO_CAIXA, sorts them by order number and loops
 * reading keys. exibeTela fills the dictionary fields for one page and shows or refreshes the
 * screen, with incluiLinha building each row. A failure is reported through trataExcecaoMic and
 * makes processa return 1.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.InfoPedido;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.managers.GerenciadorConsultasInfoPedidos;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.mensagens.av.MensagemConsultaInfoPedido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public class MicExibeConsultaPedidos extends MicroOperacao {

    /**
     * Error code passed to trataExcecaoMic when the order query fails with ExcecaoLocal.
     */
    private static final String ERRO_COMUNICACAO = "ERRO28";

    /**
	 * @see com.fensaro.oper.MicroOperacao#processa
	 */
	public int processa(Componente comp, EventoTransicaoEstado evt, ParametroMacroOperacao pmo) throws ExcecaoNaoLocal {

        // Rows per page. It drives both the slicing of each page and the page count.
        int TAMANHO_PAGINA = 14;
		PDV pdv = null;

		// A component that is not a PDV gets an invalid-data error, and processa returns 1 before
		// any display or network work.
		if (!(comp instanceof PDV)) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido("EX13"), comp
					.getEstadoMacroOperacao(), new String[] { this.getClass().getName()} , getNumeroTransacao(comp), comp.getConfiguracao()
					.getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro);
			return 1;
		} else {
			pdv = (PDV) comp;
            ControladorPerifericos control = pdv.getPerifericos();
			try {
				control.limpaDisplay("Ambos");
				// Message PDV83 stays on the operator display while the server is queried. A
				// display failure here ends with ERRO9 and a return of 1.
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, comp
						.getEstadoMacroOperacao(), new String[] { this.getClass().getName()} , getNumeroTransacao(comp), comp.getConfiguracao()
						.getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
				comp.trataExcecaoMic(transacaoErro, "ERRO9");
				return 1;
			}
			GerenciadorConsultasInfoPedidos gerenciador = null;
			// The server address and port come from the general PDV parameters, and a new manager
			// is built on each call.
			String endServidor = ParametrosGeraisPDV.getDescricao("IP_SERVER_CONSULTA_PEDIDO");
			String porta = ParametrosGeraisPDV.getDescricao("PORTA_SERVER_CONSULTA_PEDIDO");
			InfoPedido infoPedidoAV = null;
            Colecao col;
            List resultado = new ArrayList();
			try {
				gerenciador = new GerenciadorConsultasInfoPedidos(endServidor, porta);
				MensagemConsultaInfoPedido mensagemConsulta = new MensagemConsultaInfoPedido("");
				col = gerenciador.consultaInfoPedidos(mensagemConsulta, false);
				Enumeration enumeration = col.elementos();
				while (enumeration.hasMoreElements()) {
					infoPedidoAV = (InfoPedido) enumeration.nextElement();
					// Orders with any other status are dropped. The status check ignores case.
					if (infoPedidoAV.getStatus().equalsIgnoreCase("LIBERADO_CAIXA")) {
						resultado.add(infoPedidoAV);
					}
				}
			} catch (ExcecaoLocal el) {
				TransacaoErroComunicacao transacaoErro = TransacaoErroComunicacao.getTransacao("Erro de comunicação", el, comp
						.getEstadoMacroOperacao(), new String[] { this.getClass().getName()} , getNumeroTransacao(comp), comp.getConfiguracao()
						.getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
				comp.trataExcecaoMic(transacaoErro, ERRO_COMUNICACAO);
				return 1;
			}
			Object[] resultadoOrdenado = resultado.toArray();
			// Sorted ascending by order number through Comparador, so page 1 holds the lowest
			// numbers.
			Arrays.sort(resultadoOrdenado, new Comparador());
            EventoDispositivoEntrada ev = null;
			try {
                int pagina = 0;
                // Zero-based index of the last page. With 30 orders, (30-1)/14 = 2, so pages 0 to
                // 2 are shown as 1 to 3 of 3. With no orders, Java's truncating division gives
                // -1/14 = 0, so one empty page is shown.
                int numPaginas = (resultadoOrdenado.length - 1) / TAMANHO_PAGINA;
                boolean exibindo = true;
                boolean mudouPagina = true;
                List paginaResultado = null;
				while (exibindo) {
					// A fresh list is made on each pass but is only filled when the page changed.
					// Otherwise the screen is left as it is and only the key prompt is redrawn.
					paginaResultado = new ArrayList(TAMANHO_PAGINA);
					if (mudouPagina) {
						// Page p covers indexes p*14 through p*14+13. For page 2 of 30 orders that
						// is only 28 and 29, because the loop stops at the array end.
						for (int i = pagina * TAMANHO_PAGINA; i < ((pagina + 1) * TAMANHO_PAGINA); ++i) {
							if (i < resultadoOrdenado.length) {
								paginaResultado.add(resultadoOrdenado[i]);
							} else {
								break;
							}
						}
						// Page numbers go to the screen one-based.
						exibeTela(pdv, paginaResultado, pagina + 1, numPaginas + 1);
					}
					control.limpaDisplay("Ambos");
					// Prompt PDV393 offers only these four finishing keys.
					control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV393"), "", new String[] { "ENTRA", "VOLTA", "TOTAL", "REPETE" }, 0, 0);
					ev = control.leDados(new long[] { 1 });
					mudouPagina = false;
					// Events that are not keyboard events, and keys other than the four, leave the
					// page unchanged and the loop prompts again.
					if (ev instanceof EventoTeclado) {
						// ENTRA and VOLTA both just leave the loop. No order is picked, and
						// processa returns 0.
						if (((EventoTeclado) ev).getTeclaFinalizadora().equals("ENTRA")) {
							exibindo = false;
						} else if (((EventoTeclado) ev).getTeclaFinalizadora().equals("VOLTA")) {
							exibindo = false;
						} else if (((EventoTeclado) ev).getTeclaFinalizadora().equals("TOTAL")) {
                            System.out.println("TOTAL");
                            if (pagina > 0) {
								pagina--;
							} else {
								pagina = numPaginas;
							}
							mudouPagina = true;
						} else if (((EventoTeclado) ev).getTeclaFinalizadora().equals("REPETE")) {
                            System.out.println("REPETE");
                            if (pagina < numPaginas) {
								pagina++;
							} else {
								pagina = 0;
							}
							mudouPagina = true;
						}
					}
				}
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, comp
						.getEstadoMacroOperacao(), new String[] { this.getClass().getName()} , getNumeroTransacao(comp), comp.getConfiguracao()
						.getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
				comp.trataExcecaoMic(transacaoErro, "ERRO9");
				return 1;
			} catch (ExcecaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, comp
						.getEstadoMacroOperacao(), new String[] { this.getClass().getName()} , getNumeroTransacao(comp), comp.getConfiguracao()
						.getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
				comp.trataExcecaoMic(transacaoErro, "ERRO2");
				return 1;
			}
		}
		return 0;
	}

	/**
	 * Compares order numbers as numbers rather than text, so order 9 sorts before order 10.
	 */
	private class Comparador implements Comparator {
		public int compare(Object arg0, Object arg1) {
			InfoPedido info1 = (InfoPedido) arg0;
			InfoPedido info2 = (InfoPedido) arg1;
			Long num1 = new Long(info1.getNumeroPedido());
			Long num2 = new Long(info2.getNumeroPedido());
			return num1.intValue() - num2.intValue();
		}
	}

	/**
	 * Set to false by the first exibeTela call and never reset. Only the first page shown by this
	 * instance opens the consultaPedidos screen; later pages refill and refresh it.
	 */
	private boolean primeiraExibicao = true;

	/**
	 * Mostra na tela os objetos carregados
	 * @param pdv PDV
	 */
	private void exibeTela(PDV pdv, List pedidos, int paginaAtual, int numPaginas) throws ExcecaoLocal, ExcecaoNaoLocal {
        ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
        ControladorPerifericos control = pdv.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
        //Carrega os dados no dicionario
        Dicionario dic = pdv.getDicionario();
        CampoArray arrayTitulos;
        try {
            // Rows go into the pageable array field and the page label into MENSAGEM. If either
            // field is missing from the dictionary, the rows are not replaced, but the screen is
            // still shown.
            arrayTitulos = (CampoArray) dic.getConjuntoCampos().getCampo("VET_GEN_PAGINAVEL_GRANDE");
            ConjuntoCampo array = new ConjuntoCampo();
            CampoCompleto cPagina = (CampoCompleto) dic.getConjuntoCampos().getCampo("MENSAGEM");
            // For the second of three pages, the label reads "PÁGINA 2 de 3".
            cPagina.setValorAtual("PÁGINA " + paginaAtual + " de " + numPaginas);
            cPagina.setVisivel(true);
            // Inclui os dados
            Iterator iterator = pedidos.iterator();
            while (iterator.hasNext()) {
                array.inclui(incluiLinha(inter, (InfoPedido) iterator.next()));
            }
            arrayTitulos.setConjuntoDeCampos(array);
        } catch (ExcecaoCampoNaoEncontrado e) {
            // se n existe nao faz nada
        }
        if (primeiraExibicao) {
            pdv.getGerenciadorFrames().exibeTela("consultaPedidos", dic);
            primeiraExibicao = false;
        } else {
            pdv.getGerenciadorFrames().preencheTela(dic);
            pdv.getGerenciadorFrames().refresh();
        }
        // Records this screen, its used field codes and the dictionary fields in CMOS as the last
        // screen shown.
        cmos.setUltimaTela("consultaPedidos", pdv.getGerenciadorFrames().getCodigoCamposUsados(), dic.getConjuntoCampos());
    }
    
    /**
	 * Monta a linha do Pedido para a Tela de Pedidos
	 * 
	 * @param inter parametros de internacionalizacao
	 * @param infoPedido pedido a ser exibido
	 */
	private CampoComposto incluiLinha(ParametrosInternacionalizacao inter, InfoPedido infoPedido){
        CampoComposto composto = new CampoComposto();
		composto.setNome("DADOS_GENERICOS_GRANDE");
		CampoCompleto cItem = new CampoCompleto();
		cItem.setNome("GENERICO_1");
        String item = "";
		// Each row is built from fixed widths: order number 9, seller code 9 and client name 44,
		// each followed by a space, then the value in 15.
		item += StringUtil.completaString(infoPedido.getNumeroPedido(), 9, ' ', false) + " ";
        item += StringUtil.completaString(infoPedido.getCodigoVendedor(), 9, ' ', false) + " ";
        item += StringUtil.completaString(infoPedido.getNomeCliente(), 44, ' ', false) + " ";
        // A null value makes toString throw NullPointerException, and message PDV71 fills the
        // value column instead.
        try { 
            item += StringUtil.completaString(infoPedido.getValor().toString(), 15, ' ', true);
        } catch (NullPointerException e) {
            item += StringUtil.completaString(MensagensPDV.getDescricao("PDV71"), 15, ' ', true);
            CSIDebug.println("MicExibeConsultaPedidos :: incluiLinha :: Valor do Pedido Invalido = " + infoPedido.getValor());
        }
        
		cItem.setValorAtual(item);
		cItem.setVisivel(true);
		composto.getConjuntoCamposUnitarios().inclui(cItem);
		return composto;
	}

}
