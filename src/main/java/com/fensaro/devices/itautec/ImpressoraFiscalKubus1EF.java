/*
 * Configures a fiscal printer on top of ImpressoraFiscalItautecBF, passing 2 as an extra
 * constructor argument and calling setTruncaImposto(false), and offers a command-line entry point.
 * Its file-generation methods return false, do nothing, or throw ExcecaoErroImpressora.
 */
package com.fensaro.devices.itautec;

import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIBigDecimal;

import java.io.File;

public class ImpressoraFiscalKubus1EF extends ImpressoraFiscalItautecBF {

	public ImpressoraFiscalKubus1EF(CMOS cmos, String porta,
			String velocidade, String bitsDados, String paridade,
			String bitsParada) throws ExcecaoPerifericos {
		super(cmos, porta, velocidade, bitsDados, paridade, bitsParada, 2);
		setTruncaImposto(false);
	}

	/**
	 * Requires a port name, then builds the array that ImpressoraFiscal.main expects: class name,
	 * port, 115200, 8, E and 1, the same order as the constructor's serial arguments.
	 */
	public static void main(String[] args) {
		if (args.length < 1) {
			System.out.print("Por favor, especifique o nome da porta serial ");
			System.out.println("na linha de comando.");
			System.out
					.println("Exemplo: java com.fensaro.devices.itautec.ImpressoraFiscalKubus1EF COM1");
			System.exit(1);
		}

		String[] inicializador = {
				"com.fensaro.devices.itautec.ImpressoraFiscalKubus1EF", args[0],
				"115200", "8", "E", "1" };

		ImpressoraFiscal.main(inicializador);
	}
	
	/**
	 * Returns false without writing the file; the other gerarArquivo methods returning false
	 * behave the same.
	 */
	public boolean gerarArquivoMF(Data dataInicio, Data dataFim, File arquivo) {
		return false;
	}
	
	public boolean gerarArquivoMF(int cupomInicial, int cupomFinal, File arquivo) {
		return false;
	}
	
	public boolean gerarArquivoMFD(Data dataInicio, Data dataFim, File arquivo) {
		return false;
	}
	
	public boolean gerarArquivoMFD(int cupomInicial, int cupomFinal, File arquivo) {
		return false;
	}
	
	/**
	 * Accepts the call and does nothing, so no exception reaches the caller.
	 */
	public void finalizaCNV(String formas[], CSIBigDecimal valores[], String mensagens[])
			throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
	}
	
	public boolean gerarArquivoMFD(File arquivo) throws ExcecaoErroImpressora {
		return false;
	}
	
	public boolean gerarArquivoMF(File arquivo) throws ExcecaoErroImpressora {
		return false;
	}
	
	public boolean gerarArquivoMFDTotal(File arquivo) throws ExcecaoErroImpressora {
		return false;
	}
	
	public void salvaMemoriaFitaDetalheTotal(File arquivo) throws ExcecaoErroImpressora {
	}
	
	/**
	 * Unlike the methods above, these two throw, so callers must catch ExcecaoErroImpressora.
	 */
	public boolean gerarArquivoMFDBinarioPorData(Data dataInicio, Data dataFim, File arquivo) throws ExcecaoErroImpressora {
		throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
	}
	
	public boolean gerarArquivoMFDBinarioIntervaloCOO(int cupomInicial, int cupomFinal, File arquivo) throws ExcecaoErroImpressora {
		throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
	}
}
