/*
 * Builds LocalFiscal and RegiaoFiscal domain objects from their Dados transfer objects through a
 * lazily created singleton. Each builder rejects a null argument, then copies the key, description
 * and version, plus the two dates when present. Any failure inside the try becomes
 * ExcecaoDadoInvalido wrapping ExcecaoLocal. The region builder first fetches every referenced
 * local from the LocalFiscal registry that FabricaDALGeral returns, and only then creates the
 * region.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Vector;

@SuppressWarnings({"rawtypes", "unchecked"})
public class MontadorValidadorLocalFiscal {
	private static MontadorValidadorLocalFiscal myInstance;

	private MontadorValidadorLocalFiscal() {
	}

	// Synchronized so that two concurrent first calls cannot create two instances; every later
	// call returns the same object.
	public synchronized static MontadorValidadorLocalFiscal getMyInstance() {
		if (myInstance == null)
			myInstance = new MontadorValidadorLocalFiscal();
		return myInstance;
	}

	// The local key and the description are read without null checks, so a missing one raises an
	// exception inside the try and comes out as ExcecaoDadoInvalido with an empty code. Both dates
	// are optional and are skipped when absent.
	public LocalFiscal montaLocalFiscal(DadosLocalFiscal dado) throws ExcecaoDadoInvalido {
		if (dado == null)
			throw new ExcecaoDadoInvalido("Null value for dado");
		try {
			LocalFiscal objRet;
			objRet = new LocalFiscal(dado.getLocal().getValor());
			
			if (dado.getDataInicioValidade() !=  null)
				objRet.setDataInicioValidade(dado.getDataInicioValidade().getValor());
			
			if (dado.getDataUltimaAlteracao() != null)
				 objRet.setDataUltimaAlteracao(dado.getDataUltimaAlteracao().getValor());
			
			objRet.setDescricao(dado.getDescricao().getValor());

			objRet.setNumeroVersao(dado.getNumeroVersao());

			return objRet;
		} catch (Exception e) {
			throw new ExcecaoDadoInvalido("", new ExcecaoLocal("", e));
		}

	}

	// Each vector entry's code is wrapped in a ChaveString and looked up in the registry. The
	// found locals go into a new ConjuntoLocalFiscal in vector order, so an empty vector yields a
	// region with an empty set. Loop progress is printed to standard output.
	public RegiaoFiscal montaRegiaolFiscal(DadosRegiaoFiscal dado) throws ExcecaoDadoInvalido {
		if (dado == null)
			throw new ExcecaoDadoInvalido("Null value for dado");
		try {
			RegiaoFiscal objRet;
			
			// Obtem os códigos dos locais a partir do vetor de locais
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

		} catch (ExcecaoObjetoInexistente ex) {
			// This catch must come before the general one. A referenced local that the lookup
			// reports as missing gets code INTREF_LOCAL_003 instead of the empty code.
			throw new ExcecaoDadoInvalido("INTREF_LOCAL_003", ex);
		} catch (Exception e) {
			throw new ExcecaoDadoInvalido("", new ExcecaoLocal("", e));
		}

	}

}
