/*
 * Concrete driver for the FS2000 model that fixes the model-specific arguments of the
 * ImpressoraFiscalDarumaFS2XXX base class, which holds the serial protocol. Its one working
 * routine closes an open non-linked receipt. It reads the fiscal state mask, then pays with the
 * payment form and total kept in the CMOS object through the inherited recebePagamento. A
 * command-line entry point builds a fixed serial setup and passes control to
 * ImpressoraFiscal.main. Most query and export methods here return fixed values without contacting
 * the printer. The two binary MFD exports throw instead.
 */
package com.fensaro.devices.daruma.fs2xxx;

import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.InfoTotalAcumulador;
import com.fensaro.devices.constants.EstadosFiscaisImpressora;
import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.util.Map;

/**
 * Classe de implementação do protocolo de comunicação da Impressora Fiscal
 * Daruma modelo FS2000.
 *
 */
public class ImpressoraFiscalDarumaFS2000 extends ImpressoraFiscalDarumaFS2XXX

{

	public ImpressoraFiscalDarumaFS2000(CMOS cmos,
			String serial, String baudRatio, String dataBits,
			String parity, String stopBits)
			throws ExcecaoPerifericos
	{
		// Passes MOD_IMP_FS2000 so the shared protocol code runs as this model. The literal 48 and
		// the two false flags are the fixed settings this subclass gives the base constructor.
		super(cmos,
			  serial,
			  baudRatio,
			  dataBits,
			  parity,
			  stopBits,
			  ConstantesProtocoloDaruma.MOD_IMP_FS2000,
			  48,
			  false,
			  false);
	}

	public String gerarArquivoRFD(String dataInicio, String dataFim, File arquivo, boolean trace)
			throws ExcecaoErroImpressora
	{
		return dataInicio;
	}

	public void salvaMemoriaFitaDetalheCOO(int COOini,
			int COOfim, File arquivo) throws ExcecaoErroImpressora
	{
	}

	public static void main(String[] args)
	{
		// Exactly one argument, the serial port name, is accepted. Any other count prints the
		// usage text and ends the JVM with status 1.
		if (args.length != 1)
		{
  		System.out.print("Por favor, especifique o nome da porta serial ");
  		System.out.println("na linha de comando.");
  		System.out.println("Exemplo: Java com.fensaro.devices.daruma.fs2xxx.ImpressoraFiscalDarumaFS2000 COM1");
  		System.exit(1);
		}

		// Builds the argument array for the generic launcher: the class name first, then the port,
		// 9600 baud, 8 data bits, no parity ("N") and 2 stop bits. This order matches the serial,
		// baudRatio, dataBits, parity and stopBits order of this class's constructor.
		ImpressoraFiscal.main(new String[] {
	    "com.fensaro.devices.daruma.fs2xxx.ImpressoraFiscalDarumaFS2000", args[0], "9600", "8", "N", "2"});
	}

	/**
	 * Fecha um cupom não vinculado que ainda esteja aberto, usando a forma
	 * de pagamento e o valor total registrados no CMOS.
	 *
     * @throws ExcecaoErroImpressora
	 */

	public void finalizaCNV() throws ExcecaoErroImpressora
	{
		// getEstadoFiscal returns a bit mask, so only the ABERTO_DISPONIVEL bit decides here. With
		// state 0x00010002 that bit is set, so the method treats the receipt as already closed and
		// returns. With 0x00000040 the bit is clear, so payment goes ahead.
		long estadoFiscal = getEstadoFiscal();
		if ((estadoFiscal & EstadosFiscaisImpressora.ABERTO_DISPONIVEL) != 0)
		{
			CSIDebug.println("ImpressoraFiscalDarumaFS2000::finalizaCNV() -> cupom ja' fechado, saindo...");
			return;
		}

		// The payment form and total are not read from the printer. They come from values stored
		// earlier in the CMOS object, so they must match the receipt that is still open.
		String pgto = cmos.getFormaPagamentoDoCNV();
		CSIBigDecimal valor = cmos.getValorTotalCNV();

		// The logged value is the total truncated by longValue(), so any fractional part does not
		// appear in the debug line.
		CSIDebug.println("ImpressoraFiscalDarumaFS2000::finalizaCNV() -> pagto="+pgto+ " valor="+valor.longValue());
		// Uses the payment routine inherited from the base class. Any printer error surfaces as
		// ExcecaoErroImpressora to the caller.
		recebePagamento(pgto, valor);
	}

	/**
	 * Delegates to the no-argument version, so the outcome depends only on the fiscal state and
	 * the CMOS values.
	 */
	public void finalizaCNV(String[] linhasImp) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado
	{
		finalizaCNV();
	}

	public void iniciaCNF(String[] codigosANF, String relGer) throws ExcecaoErroImpressora,
															ExcecaoComandoNaoSuportado
	{

	}

	public String getMarcaECF() throws ExcecaoErroImpressora
	{
		return null;
	}

	public String getModeloECF() throws ExcecaoErroImpressora
	{
		return null;
	}

	public String getTipoECF() throws ExcecaoErroImpressora
	{
		return null;
	}

	public void imprimeCodigoBarra(String codigo, int altura, int alinhamento,
			int codificacao, int posicaoHRI, int fonteCodBarra, int larguraCodBarra)
			throws ExcecaoErroImpressora
	{

	}

	public void finalizaCNV(String[] formas, CSIBigDecimal[] valores,
			String[] mensagens) throws ExcecaoErroImpressora,
			ExcecaoComandoNaoSuportado
	{

	}

	public void imprimeLinhaNaoFiscal(String texto, int atributo)
			throws ExcecaoErroImpressora
	{
	}

	public String getCNPJUsuario() throws ExcecaoErroImpressora
	{
		return null;
	}

	public int getContadorCCD() throws ExcecaoErroImpressora
	{
		return 0;
	}

	public String getDataHoraGravacaoMF() throws ExcecaoErroImpressora
	{
		return null;
	}

	public Data getDataHoraGravacaoUsuario() throws ExcecaoErroImpressora
	{
		return null;
	}

	public Data getDataHoraSoftwareBasico() throws ExcecaoErroImpressora
	{
		return null;
	}

	public String getDescontoISSQN() throws ExcecaoErroImpressora
	{
		return null;
	}

	public String getEnderecoClienteECF() throws ExcecaoErroImpressora
	{
		return null;
	}

	public String getGNF() throws ExcecaoErroImpressora
	{
		return null;
	}

	public String getGRG() throws ExcecaoErroImpressora
	{
		return null;
	}

	public String getICMSAcrecimo() throws ExcecaoErroImpressora
	{
		return null;
	}

	public String getICMSDesconto() throws ExcecaoErroImpressora
	{
		return null;
	}

	public String getIEUsuario() throws ExcecaoErroImpressora
	{
		return null;
	}

	public String getISSAcrecimo() throws ExcecaoErroImpressora
	{
		return null;
	}

	public String getISSDesconto() throws ExcecaoErroImpressora
	{
		return null;
	}

	public int getLeituraContadorCupomFiscal() throws ExcecaoErroImpressora
	{
		return 0;
	}

	public int getLeituraContadorCupomNaoFiscal() throws ExcecaoErroImpressora
	{
		return 0;
	}

	public Map getLeituraTodosTotaisFormasPagamento() throws ExcecaoErroImpressora
	{
		return null;
	}

	public Map getLeituraTodosTotaisNaoFiscais() throws ExcecaoErroImpressora
	{
		return null;
	}

	public InfoTotalAcumulador getLeituraTotalAcrescimo()
			throws ExcecaoErroImpressora
	{
		return null;
	}

	public InfoTotalAcumulador getLeituraTotalAcrescimoISS()
			throws ExcecaoErroImpressora
	{
		return null;
	}

	public InfoTotalAcumulador getLeituraTotalCancelamentoItem()
			throws ExcecaoErroImpressora
	{
		return null;
	}

	public InfoTotalAcumulador getLeituraTotalDesconto()
			throws ExcecaoErroImpressora
	{
		return null;
	}

	public InfoTotalAcumulador getLeituraTotalTroco()
			throws ExcecaoErroImpressora
	{
		return null;
	}

	public CSIBigDecimal getLeituraTotalVendaLiquida()
			throws ExcecaoErroImpressora
	{
		return null;
	}

	public String getMemoriaFiscalAdicional() throws ExcecaoErroImpressora
	{
		return null;
	}

	public String getNomeClienteECF() throws ExcecaoErroImpressora
	{
		return null;
	}

	public int getNumeroOrdemUsuario() throws ExcecaoErroImpressora
	{
		return 0;
	}

	public String[] sincronizaTabelaGerenciais(String[] relatoriosGerenciais,
			String[] codigos) throws ExcecaoErroImpressora
	{
		return null;
	}

	public String getVersaoSoftwareBasico() throws ExcecaoErroImpressora
	{
		return null;
	}

	public String getNumeroSequecialImp() throws ExcecaoErroImpressora
	{
		return null;
	}

	public boolean gerarArquivoMF(Data dataInicio, Data dataFim,
			File arquivo) {

		return false;
	}

	public boolean gerarArquivoMF(int cupomInicial, int cupomFinal, File arquivo) {

		return false;
	}

	public boolean gerarArquivoMFD(Data dataInicio, Data dataFim,
			File arquivo) {

		return false;
	}

	public boolean gerarArquivoMFD(int cupomInicial, int cupomFinal, File arquivo) {

		return false;
	}

	public boolean gerarArquivoMFD(File arquivo)
			throws ExcecaoErroImpressora {
		return false;
	}

	public boolean gerarArquivoMF(File arquivo)
			throws ExcecaoErroImpressora {
		return false;
	}

	public boolean gerarArquivoMFDTotal(File arquivo)
	throws ExcecaoErroImpressora {
		return false;
	}

	public void salvaMemoriaFitaDetalheTotal(File arquivo)
	throws ExcecaoErroImpressora {

	}
	/**
	 * Always throws ExcecaoErroImpressora and never returns a boolean, so callers must handle the
	 * exception path.
	 */
	public boolean gerarArquivoMFDBinarioPorData(Data dataInicio, Data dataFim,
			File arquivo) throws ExcecaoErroImpressora {
		throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
		
	}
	/**
	 * Like the date-range variant, this COO-range export always throws ExcecaoErroImpressora.
	 */
	public boolean gerarArquivoMFDBinarioIntervaloCOO(int cupomInicial, int cupomFinal, File arquivo)
			throws ExcecaoErroImpressora {
		throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
	}
}
