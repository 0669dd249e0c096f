/*
 * Shows the product just registered on the POS displays from a background thread, so the caller
 * does not wait on the display. processa copies the product, its price info, the sale discount and
 * the sale origin from the CMOS manager into fields, then starts a thread on this object. run
 * works out the unit price and sends the product's compact description through exibeItemDisplay to
 * the customer and operator displays. The fields are the only link between the calling thread and
 * the worker. Display errors come back from exibeItemDisplay to run through two more fields.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ConstantesComponentes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.Cesta;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Exibe produto nos displays
 */
public class MicExibeProdutoDisplayLC extends MicroOperacao implements Runnable {

    private static final String DEBUG_TEXTO = "MicExibeProdutoDisplayLC :: ";
    private ControladorPerifericos control = null;
	private InformacoesProduto info = null;
	private CSIBigDecimal desconto = null;
	private String procedenciaVenda = null;
	private Produto prod = null;
    private GerenciadorCMOS cmos = null;
	private Componente componente = null;
    /**
     * Set by exibeItemDisplay just before it rethrows a display error, and read by run's catch to
     * report that same error; only the latest failure is kept.
     */
    private TransacaoErro transacaoErroGenerico;
    private String codigoMensagemGenerico;

	/**
	 * Exibe registro de um produto no display
	 */
	public final int processa(Componente componente, EventoTransicaoEstado eventoTransacao, ParametroMacroOperacao parametroMacroOperacao){
		control = componente.getPerifericos();

		//obtem dados importantes de cmos
		this.componente = componente;
		// If the CMOS manager is not a GerenciadorCMOS, the error is reported with code ERRO18 and
		// no thread starts, so nothing is displayed; the return is 0 either way.
		try {
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException cce){
			gravarTraceErro(cce);
			TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido) TransacaoErroDadoInvalido.getTransacao(
				"Cast inválido",
				new ExcecaoObjetoInvalido(),
				componente.getEstadoMacroOperacao(),
				new String [] {this.getClass().getName()},
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 0;
		}
		// These references are copied before the thread starts, and Thread.start makes them
		// visible to run.
		this.prod = (cmos.getProduto());
		this.info = (cmos.getInformacoesProduto());
		this.desconto = (cmos.getDescontoVenda());
		this.procedenciaVenda = (cmos.getProcedenciaVenda());

        // The display work runs on its own thread, so processa returns at once and the caller
        // never sees a display error; run reports it itself.
        Thread t = new Thread(this);
        t.start();

        return 0;
	}

    /**
     * Exibe registro de um produto no display e/ou PDV
     */
    private final void exibeItemDisplay(String descPar, PDV pdv) throws ExcecaoNaoLocal {
        ControladorPerifericos control = pdv.getPerifericos();

        // Pads with spaces up to the display width, then keeps numColunas-1 characters: with 20
        // columns "ARROZ" becomes 19 characters of text and spaces, and a 25-character description
        // is cut to its first 19. numColunas must be at least 1, or substring(0, -1) throws.
        while (descPar.length() < control.getDisplay().getNumColunas()){
            descPar += " ";
        }
        String descPreco = descPar.substring(0, control.getDisplay().getNumColunas()-1);
        try {
            control.limpaDisplay("Ambos");
            control.imprimeDisplay("Cliente", descPreco);
            control.imprimeDisplayOperador(descPreco, "@@@@@@@@@@@@@@@@@@", ConstantesComponentes.TODAS_TECLAS);
        } catch (ExcecaoNaoLocal ex) {
            gravarTraceErro(ex);
            // The error and its code are stored in fields before rethrowing, because run's catch
            // receives only the exception and reports through these.
            transacaoErroGenerico = (TransacaoErroPerifericos) TransacaoErroPerifericos.getTransacao(
                "Erro ocorrido no Display",
                ex,
                pdv.getEstadoMacroOperacao(),
                new String [] {this.getClass().getName()},
                pdv.getNumeroTransacao(),
                pdv.getConfiguracao().getNumeroComponente(),
                pdv.getConfiguracao().getCodigoLoja());
            codigoMensagemGenerico = "ERRO2";
            throw ex;
        }
    }


    public void run() {
        CSIBigDecimal prUnitario = CSIBigDecimal.getZero();
        // A basket that details its units on the receipt skips the display entirely; any other
        // product, basket or not, is shown.
        if (!(prod instanceof Cesta)
            || (prod instanceof Cesta && !((Cesta) prod).getDetalharUnidadesCupom())) {
            //EXIBE INFORMACOES NO DISPLAY
            prUnitario = info.getPrecoUnitario();
            // A unit price of -1 falls back to the product's sale price, and when the sale origin
            // is "05" a positive discount is taken off: 10.00 with a 1.50 discount gives 8.50.
            if (prUnitario.equals(new CSIBigDecimal("-1"))) {
                prUnitario = prod.getPrecoVenda().getValor();
            }
            if (procedenciaVenda != null
                && procedenciaVenda.equals("05")
                && desconto != null
                && desconto.greater(CSIBigDecimal.getZero())) {
                prUnitario = prUnitario.subtract(desconto);
            }
            String descPar = prod.getDescricaoCompacta();

            try {
                // componente must be a PDV here; the cast runs on the worker thread, where only
                // ExcecaoNaoLocal is caught.
                exibeItemDisplay(descPar, (PDV) componente);
            } catch (ExcecaoNaoLocal ex) {
                gravarTraceErro(ex);
                componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
            }
        }
    }


    /**
     * Logs a one-line error marker followed by the exception itself.
     */
    private void gravarTraceErro(Exception e) {
        CSIDebug.println(DEBUG_TEXTO + "<<ERRO>>: " + e);
        CSIDebug.println(e);
    }
}
