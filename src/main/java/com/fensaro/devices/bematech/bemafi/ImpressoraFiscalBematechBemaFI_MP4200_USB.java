/*
 * Ties the BemaFI fiscal printer driver to the model name "MP-4200 TH FI" and passes that name to
 * the parent constructor and to the parent's static obterInfoECF and isConectado. The memory-dump
 * methods here write nothing. The three file generators return false and
 * salvaMemoriaFitaDetalheTotal returns at once. The two binary export methods throw
 * ExcecaoErroImpressora on every call.
 */
package com.fensaro.devices.bematech.bemafi;

import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.InfoECF;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;

import java.io.File;

public class ImpressoraFiscalBematechBemaFI_MP4200_USB 
	extends ImpressoraFiscalBematechBemaFI
{

	public ImpressoraFiscalBematechBemaFI_MP4200_USB(CMOS cmos)
		throws ExcecaoLocal
	{
		super(cmos, "MP-4200 TH FI");
	}


	/**
	 * Passes only this class name to ImpressoraFiscal.main, with no port or other settings.
	 */
	public static void main(String[] args)
	{
		ImpressoraFiscal.
			main(new String[]
				{"com.fensaro.devices.bematech.bemafi." +
				 "ImpressoraFiscalBematechBemaFI_MP4200_USB"});
	}


	public static InfoECF obterInfoECF(String[] argumentos)
	{
		return ImpressoraFiscalBematechBemaFI.obterInfoECF(
			"MP-4200 TH FI", argumentos);
	}


	public static boolean isConectado(String[] argumentos)
	{
		return ImpressoraFiscalBematechBemaFI.isConectado(
			"MP-4200 TH FI", argumentos);
	}


	public boolean gerarArquivoMFD(File arquivo) throws ExcecaoErroImpressora { return false; }
	public boolean gerarArquivoMF(File arquivo) throws ExcecaoErroImpressora { return false; }
	public boolean gerarArquivoMFDTotal(File arquivo) throws ExcecaoErroImpressora { return false; }
	public void salvaMemoriaFitaDetalheTotal (File destino) throws ExcecaoErroImpressora {}
	
	public boolean gerarArquivoMFDBinarioPorData(Data dataInicial, Data dataFinal, File arquivoDestino)
	throws ExcecaoErroImpressora
	{ throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!"); }

	public boolean gerarArquivoMFDBinarioIntervaloCOO(int cupomInicial, int cupomFinal, File arquivoDestino)
	throws ExcecaoErroImpressora
	{ throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!"); }
}
