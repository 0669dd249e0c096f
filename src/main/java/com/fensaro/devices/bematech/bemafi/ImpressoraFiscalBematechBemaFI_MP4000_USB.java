/*
 * Adapts the BemaFI fiscal printer driver to the MP-4000 TH FI model. The constructor and both
 * static queries pass that same model string to ImpressoraFiscalBematechBemaFI. main hands the
 * shared ImpressoraFiscal command-line entry this class's qualified name.
 */
package com.fensaro.devices.bematech.bemafi;

import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.InfoECF;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;

import java.io.File;

public class ImpressoraFiscalBematechBemaFI_MP4000_USB extends ImpressoraFiscalBematechBemaFI {

	public ImpressoraFiscalBematechBemaFI_MP4000_USB(CMOS cmos)
			throws ExcecaoLocal {
		// The model string selects the printer variant in the superclass and must match the one
		// used by obterInfoECF and isConectado.
		super(cmos, "MP-4000 TH FI");
	}

	public static void main(String[] args) {
		// Two arguments are required, the store number and the access password; with fewer, the
		// usage text is printed and the program exits with status 1.
		if (args.length < 2) {
			System.out.println("Sintaxe: ImpressoraFiscalBematechBemaFI_MP4000_USB LLLL SSSSSS\n");
			System.out.println("Onde: LLLL e' o numero da loja");
			System.out.println("      SSSSSS e' a senha de acesso");
			System.exit(1);
		}
		// The first element tells ImpressoraFiscal.main which printer class to use, followed by
		// the store number and password; arguments beyond the second are dropped.
		ImpressoraFiscal.main(new String[] {
				"com.fensaro.devices.bematech.bemafi.ImpressoraFiscalBematechBemaFI_MP4000_USB",
				args[0],
				args[1] });
	}

	public static InfoECF obterInfoECF(String[] params) {
		// Static, so the model string is passed explicitly rather than taken from an instance.
		return ImpressoraFiscalBematechBemaFI.obterInfoECF("MP-4000 TH FI", params);
	}

	public static boolean isConectado(String[] params) {
	    return ImpressoraFiscalBematechBemaFI.isConectado("MP-4000 TH FI", params);
	}

	/**
	 * Metodo nao implementado.
	 */
    public void totalizaCupom(CSIBigDecimal percDescUnico, CSIBigDecimal percAcrescUnico, String codFrmPgtoFinal,
            CSIBigDecimal valDescUnico) throws ExcecaoErroImpressora {
    }

    /**
     * Metodo nao implementado.
     */
    public void finalizaCNV(String[] dadosFormPag) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {}
    
    /**
     * Metodo nao implementado.
     */
    public void finalizaCNV(String[] codSintFrms, CSIBigDecimal[] vlrFrms, String[] descFrms) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {}

    /**
     * Metodo nao implementado.
     */
	public String gerarArquivoRFD(String dataInicial, String dataFinal, File arquivo, boolean comprimir)
			throws ExcecaoErroImpressora {
		return null;
	}
    
    /**
     * Metodo nao implementado.
     */
	public void imprimeCodigoBarra(String codigo, int altura, int alinhamento, int codificacao, int posicaoHRI, int fonteCodBarra, int larguraCodBarra) throws ExcecaoErroImpressora {
	}

	/**
	 * Metodo nao implementado.
	 */
	public boolean gerarArquivoMFD(File arquivo) throws ExcecaoErroImpressora {
		return false;
	}

	/**
	 * Metodo nao implementado.
	 */
	public boolean gerarArquivoMF(File arquivo) throws ExcecaoErroImpressora {
		return false;
	}

	/**
	 * Metodo nao implementado.
	 */
	public boolean gerarArquivoMFDTotal(File arquivo) throws ExcecaoErroImpressora {
		return false;
	}
	
	/**
	 * Metodo nao implementado.
	 */
	public void salvaMemoriaFitaDetalheTotal(File arquivo)
			throws ExcecaoErroImpressora {}

	/**
	 * Metodo nao implementado.
	 */
	public boolean gerarArquivoMFDBinarioPorData(Data dataInicial, Data dataFinal, File arquivo) throws ExcecaoErroImpressora {
		throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
	}

	/**
	 * Metodo nao implementado.
	 */
	public boolean gerarArquivoMFDBinarioIntervaloCOO(int coo1, int coo2, File arquivo) throws ExcecaoErroImpressora {
		throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
	}
}
