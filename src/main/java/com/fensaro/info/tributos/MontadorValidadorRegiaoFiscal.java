/*
 * Builds a RegiaoFiscal from DadosRegiaoFiscal through a lazily created singleton. Each referenced
 * local code is resolved against the LocalFiscal registry from FabricaDALGeral, and the results
 * are collected in a ConjuntoLocalFiscal. Any failure, including an exception from a lookup,
 * becomes ExcecaoDadoInvalido with an empty code wrapping ExcecaoLocal.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;

import java.util.Vector;

@SuppressWarnings({"rawtypes", "unchecked"})
public class MontadorValidadorRegiaoFiscal {
	private static MontadorValidadorRegiaoFiscal myInstance;

	private MontadorValidadorRegiaoFiscal() {
	}

	public synchronized static MontadorValidadorRegiaoFiscal getMyInstance() {
		if (myInstance == null)
			myInstance = new MontadorValidadorRegiaoFiscal();
		return myInstance;
	}

	// Locals are added in vector order, and an empty vector gives an empty set. The dates are
	// optional. The locals vector, the region key and the description are dereferenced directly,
	// so a missing one fails through the generic catch. Loop progress is printed to standard
	// output.
	public RegiaoFiscal montaRegiaolFiscal(DadosRegiaoFiscal dado) throws ExcecaoDadoInvalido {
		if (dado == null)
			throw new ExcecaoDadoInvalido("Null value for dado");
		try {
			RegiaoFiscal objRet;
			
			// Obtem códigos dos locais a partir do vetor de locais
			Vector locais = dado.getLocais().getValor();
			System.out.println("Tamanho do vetor: " + locais.size());
			
			// Busca cada local a ser adicionado à região 
			ConjuntoLocalFiscal cjLocalFiscal = new ConjuntoLocalFiscal();
			DadoOpcaoVetor local = null;
			LocalFiscal localFiscal = null;
			for(int i=0; i < locais.size(); i++) {
				local = ((DadoOpcaoVetor) locais.elementAt(i));
				System.out.println("Elemento do vetor: " + local.getCodigo());
				localFiscal = (LocalFiscal) FabricaDALGeral.getCadastroLocalFiscal().busca(new ChaveString(local.getCodigo()));

				cjLocalFiscal.inclui(localFiscal);
				System.out.println("Inclui Elemento do vetor: " + local.getCodigo());
			}
			
			objRet = new RegiaoFiscal(dado.getLocal().getValor(), cjLocalFiscal);
			
			if (dado.getDataInicioValidade() !=  null)
				objRet.setDataInicioValidade(dado.getDataInicioValidade().getValor());
			if (dado.getDataUltimaAlteracao() !=  null)
				objRet.setDataUltimaAlteracao(dado.getDataUltimaAlteracao().getValor());
			objRet.setDescricao(dado.getDescricao().getValor());
			objRet.setNumeroVersao(dado.getNumeroVersao());
			return objRet;
			
		} catch (Exception e) {
			throw new ExcecaoDadoInvalido("", new ExcecaoLocal("", e));
		}

	}

}
