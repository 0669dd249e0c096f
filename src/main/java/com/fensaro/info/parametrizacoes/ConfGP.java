/*
 * Configuration for a component of type "09", built on ConfComponente and adding no persistent
 * fields of its own. Both regular constructors fix the type to "09". getDados returns whatever the
 * inherited getDadosComuns produces from a fresh DadosConfGP.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ExcecaoLojaInvalida;
import com.odi.ClassInfo;
import com.odi.GenericObject;


public class ConfGP extends ConfComponente {

	public ConfGP() {
		super("09");
	}

	public ConfGP(String nome, String numero,
			int versao,
			ConfComunicacao confComunicacao,
			Loja loja,
			Moeda moeda)
	throws ExcecaoLojaInvalida, ExcecaoNomeComponenteInvalido,
	ExcecaoNumeroComponenteInvalido, ExcecaoConfiguracaoInvalida, ExcecaoMoedaInvalida, ExcecaoVersaoInvalida
	{

		super(nome,
				numero,
				versao,
				confComunicacao,
				loja,
				moeda);
		try {
			// Runs after the superclass constructor, so the type ends up "09" whatever that
			// constructor did; an ExcecaoTipoComponenteInvalido thrown here is caught and dropped.
			this.setTipo("09");
		} catch (ExcecaoTipoComponenteInvalido e) {
		}


	}

	public DadosGerais getDados() {

		DadosConfGP dadosConfGP = new DadosConfGP();
		return super.getDadosComuns(dadosConfGP);

	}


	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.ConfGP");




	/**
	 * ConfGP has no fields of its own, so loading is left wholly to ConfComponente, matching the
	 * empty list in ConfGPClassInfo.
	 */
	public void initializeContents(GenericObject genericobject) {
        final ClassInfo classinfo = myOdiClassInfoInstance;
        super.initializeContents(genericobject);
    }




    public void flushContents(GenericObject genericobject) {
        final ClassInfo classinfo = myOdiClassInfoInstance;
        super.flushContents(genericobject);
    }

    public void clearContents() {
        super.clearContents();
    }

    public ConfGP(ClassInfo classinfo) {
        super(classinfo);
    }

}
