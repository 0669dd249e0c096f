/*
 * Round-trip check for fiscal location data. main fetches the "PE" entry from the location
 * registry in a read transaction. It then rebuilds a LocalFiscal from that entry's data with
 * MontaLocalFiscal and compares the original and rebuilt data with equals. The result is printed
 * through CSIDebug, and the process exits with 0, or with -1 after any exception.
 */
package com.fensaro.components.sdi.util;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tributos.DadosLocalFiscal;
import com.fensaro.info.tributos.LocalFiscal;
import com.fensaro.info.tributos.MontaLocalFiscal;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.util.CSIDebug;

public class EqualsDadosLocalFiscal
{
	public static void main(String[] args)
	{
		CSIDebug.println("_____EqualsDadosMoeda.main() ==> Inicializando o concentrador de cadastros");
		ConcentradorCadastrosP2K cc = new ConcentradorCadastrosP2K();
		try
		{
			CSIDebug.println("_____EqualsDadosLocalFiscal .main() ==> Inicializando o banco de produtos");
			CADBancoProdutos bancoProdutos = cc.getCadastroBancoProdutos();
			CSIDebug.println("_____EqualsDadosLocalFiscal .main() ==> BEGIN - transacao de leitura");
			// The transaction covers only the lookup; the rebuild and the comparison run after the
			// commit.
			bancoProdutos.beginTransaction(6);
			CSIDebug.println("_____EqualsDadosLocalFiscal .main() ==> Buscando Local PE");
			LocalFiscal localOriginal = cc.getCadastroLocaisFiscais().busca(new ChaveString("PE"));
			CSIDebug.println("_____EqualsDadosLocalFiscal .main() ==> COMMIT - transacao de leitura");
			bancoProdutos.commitTransaction(5);
			// When "PE" is not found, nothing is compared or printed, and the program still exits
			// with 0.
			if (localOriginal != null)
			{
				CSIDebug.println("_____EqualsDadosLocalFiscal .main() ==> Obtendo os dados do lcoal buscado bo banco.");
				DadosLocalFiscal dadosOriginal = (DadosLocalFiscal) localOriginal.getDados();
				CSIDebug.println("_____EqualsDadosLocalFiscal .main() ==> Instanciando o monta de locais fiscais.");
				MontaLocalFiscal monta = new MontaLocalFiscal(cc.getCadastroLocaisFiscais(), cc.getCadastroFigurasFiscais());
				CSIDebug.println("_____EqualsDadosLocalFiscal .main() ==> Montando a local.");
				// The builder receives both the location and fiscal-figure registries, so the
				// rebuilt object is produced from the original data and the same registries.
				LocalFiscal novoLocal = (LocalFiscal) monta.monta(dadosOriginal);
				CSIDebug.println("_____EqualsDadosLocalFiscal .main() ==> Obtendo os dados do novo local.");
				DadosLocalFiscal novoDados = (DadosLocalFiscal) novoLocal.getDados();
				CSIDebug.println("_____EqualsDadosLocalFiscal .main() ==> Comparando os dois dados.");
				// The outcome depends only on DadosLocalFiscal.equals, so reference identity plays
				// no part.
				if (dadosOriginal.equals(novoDados))
				{
					CSIDebug.println("_____EqualsDadosLocalFiscal .main() ==> OS DADOS SAO IGUAIS");
				}
				else
				{
					CSIDebug.println("_____EqualsDadosLocalFiscal .main() ==> OS DADOS SAO DIFERENTES");
				}
			}
		}
		catch (Exception e)
		{
			// An exception raised after beginTransaction skips the commit; the process exits with
			// -1 straight away.
			CSIDebug.println(e);
			System.exit(-1);
		}
		System.exit(0);
	}	
}
