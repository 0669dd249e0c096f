/*
 * Holds seven Dado-wrapped values (ordemNivel, nome, codNivelSuperior, qtdeDigitosCodigo,
 * identificaMercadologico, habilitaVendedores, qtdeElemsConjMerc) on a DadosGerais object kept by
 * the com.odi ObjectStore API. Getters fetch the object when ODIObjectState is negative. Setters
 * mark it dirty when bit 2 is set and store their argument as given. equals compares six of the
 * seven values through Procedimentos.compara, and main exercises it on two instances.
 * initializeContents, flushContents and clearContents move values through numbered slots that
 * follow DadosNivelMercadologicoClassInfo.
 */
package com.fensaro.info.mercadologicos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadosNivelMercadologico extends DadosGerais {

	private DadoInt ordemNivel;
	private DadoString nome;
	private DadoInt codNivelSuperior;
	private DadoInt qtdeDigitosCodigo;
	private DadoBoolean identificaMercadologico;
	private DadoBoolean habilitaVendedores;
	private DadoInt qtdeElemsConjMerc;

	/**
	 * Every getter here fetches first when ODIObjectState is negative, so a read never sees an
	 * unloaded object. None of them substitutes a default for null.
	 */
	public DadoInt getCodNivelSuperior() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return codNivelSuperior;
	}
        public DadoBoolean getHabilitaVendedores() {
          if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
          }
          return habilitaVendedores;
        }
        public DadoBoolean getIdentificaMercadologico() {
          if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
          }
          return identificaMercadologico;
        }
	public DadoString getNome() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return nome;
	}
        public DadoInt getOrdemNivel() {
          if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
          }
          return ordemNivel;
        }
	public DadoInt getQtdeDigitosCodigo() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return qtdeDigitosCodigo;
	}
	/**
	 * The getter and setter use the name QtdeElementosConjMerc, while the field and its slot entry
	 * use qtdeElemsConjMerc.
	 */
	public DadoInt getQtdeElementosConjMerc() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return qtdeElemsConjMerc;
	}

	/**
	 * getDeclaredFields returns the seven value fields plus the static myOdiClassInfoInstance, in
	 * no fixed order; the static one fails the Dado test and is skipped. Each guard fetches the
	 * campos array only once, since the array never changes during the loop. Any exception stops
	 * the loop with no trace, leaving later fields unreset.
	 */
	public void resetAtualizaCampos() {
		Field[] ultimoCampos = null;
		Field[] ultimoCamposDado = null;
		Field[] ultimoCamposNaoNulo = null;
		try {
			Field[] campos = this.getClass().getDeclaredFields();
			for (int i = 0; i < campos.length; i++) {
				if (campos != ultimoCampos) {
					ObjectStore.fetch(campos);
					ultimoCampos = campos;
				}
				if (campos[i].get(this) instanceof Dado) {
					if (campos != ultimoCamposDado) {
						ObjectStore.fetch(campos);
						ultimoCamposDado = campos;
					}
					// A null field already fails the instanceof test above, so this check passes
					// for every field that reaches it.
					if (campos[i].get(this) != null) {
						if (campos != ultimoCamposNaoNulo) {
							ObjectStore.fetch(campos);
							ultimoCamposNaoNulo = campos;
						}
						( (Dado) campos[i].get(this)).resetAltera();
					}
				}
			}
		}
		catch (Exception e) {
		}
	}

	/**
	 * These setters have no null rule: passing null stores null, which the getters and equals then
	 * see.
	 */
	public void setCodNivelSuperior(DadoInt newValue) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		codNivelSuperior = newValue;
	}
        public void setHabilitaVendedores(DadoBoolean newValue) {
          if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
          }
          habilitaVendedores = newValue;
        }
        public void setIdentificaMercadologico(DadoBoolean newValue) {
          if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
          }
          identificaMercadologico = newValue;
        }
        public void setNome(DadoString newValue) {
          if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
          }
          nome = newValue;
        }
        public void setOrdemNivel(DadoInt newValue) {
          if ((super.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
          }
          ordemNivel = newValue;
        }
	public void setQtdeDigitosCodigo(DadoInt newValue) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		qtdeDigitosCodigo = newValue;
	}
	public void setQtdeElementosConjMerc(DadoInt newValue) {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		qtdeElemsConjMerc = newValue;
	}

	/**
	 * Returns false at the first Procedimentos.compara check that fails. The six checks run in the
	 * order codNivelSuperior, nome, ordemNivel, qtdeDigitosCodigo, habilitaVendedores,
	 * identificaMercadologico. qtdeElemsConjMerc is not compared, so two levels that differ only
	 * there count as equal. An object that is not a DadosNivelMercadologico, null included, gives
	 * false. Each getter call may fetch either object from the store.
	 */
	public boolean equals(Object obj) {
		if (! (obj instanceof DadosNivelMercadologico)) {
			return false;
		}
		DadosNivelMercadologico n = (DadosNivelMercadologico) obj;
		// An empty then-branch means a match simply moves on to the next check.
		if (Procedimentos.compara(getCodNivelSuperior(), n.getCodNivelSuperior())) {

		}
		else {
			return false;
		}
		if (Procedimentos.compara(getNome(), n.getNome())) {
		}
		else {
			return false;
		}
		if (Procedimentos.compara(getOrdemNivel(), n.getOrdemNivel())) {
		}
		else {
			return false;
		}
		if (Procedimentos.compara(getQtdeDigitosCodigo(), n.getQtdeDigitosCodigo())) {
		}
		else {
			return false;
		}
		if (Procedimentos.compara(getHabilitaVendedores(), n.getHabilitaVendedores())) {
		}
		else {
			return false;
		}
		if (Procedimentos.compara(getIdentificaMercadologico(), n.getIdentificaMercadologico())) {
		}
		else {
			return false;
		}
		return true;
	}

	/**
	 * Builds two instances with the same values in all seven fields: codNivelSuperior 10, both
	 * flags true, nome "1", and the other three set to 1. It then prints the equals result in both
	 * directions, which shows whether the comparison is symmetric for this case.
	 */
	public static void main(String[] args) {
		DadosNivelMercadologico d1 = new DadosNivelMercadologico();
		DadosNivelMercadologico d2 = new DadosNivelMercadologico();
		DadoInt codNivelSuperior1 = new DadoInt();
		codNivelSuperior1.setValor(10);
		d1.setCodNivelSuperior(codNivelSuperior1);
		DadoBoolean habilitaVendedores1 = new DadoBoolean();
		habilitaVendedores1.setValor(true);
		d1.setHabilitaVendedores(habilitaVendedores1);
		DadoBoolean identificaMercadologico1 = new DadoBoolean();
		identificaMercadologico1.setValor(true);
		d1.setIdentificaMercadologico(identificaMercadologico1);
		DadoString nome1 = new DadoString();
		nome1.setValor("1");
		d1.setNome(nome1);
		DadoInt ordemNivel1 = new DadoInt();
		ordemNivel1.setValor(1);
		d1.setOrdemNivel(ordemNivel1);
		DadoInt qtdeDigitosCodigo1 = new DadoInt();
		qtdeDigitosCodigo1.setValor(1);
		d1.setQtdeDigitosCodigo(qtdeDigitosCodigo1);
		DadoInt qtdeElementosConjMerc1 = new DadoInt();
		qtdeElementosConjMerc1.setValor(1);
		d1.setQtdeElementosConjMerc(qtdeElementosConjMerc1);
		DadoInt codNivelSuperior2 = new DadoInt();
		codNivelSuperior2.setValor(10);
		d2.setCodNivelSuperior(codNivelSuperior2);
		DadoBoolean habilitaVendedores2 = new DadoBoolean();
		habilitaVendedores2.setValor(true);
		d2.setHabilitaVendedores(habilitaVendedores2);
		DadoBoolean identificaMercadologico2 = new DadoBoolean();
		identificaMercadologico2.setValor(true);
		d2.setIdentificaMercadologico(identificaMercadologico2);
		DadoString nome2 = new DadoString();
		nome2.setValor("1");
		d2.setNome(nome2);
		DadoInt ordemNivel2 = new DadoInt();
		ordemNivel2.setValor(1);
		d2.setOrdemNivel(ordemNivel2);
		DadoInt qtdeDigitosCodigo2 = new DadoInt();
		qtdeDigitosCodigo2.setValor(1);
		d2.setQtdeDigitosCodigo(qtdeDigitosCodigo2);
		DadoInt qtdeElementosConjMerc2 = new DadoInt();
		qtdeElementosConjMerc2.setValor(1);
		d2.setQtdeElementosConjMerc(qtdeElementosConjMerc2);
		if(d1.equals(d2))
		{
			System.out.println("O d1 eh igual a d2");
		}
		else
		{
			System.out.println("O d1 NAO eh igual a d2");
		}
		if(d2.equals(d1))
		{
			System.out.println("O d2 eh igual a d1");
		}
		else
		{
			System.out.println("O d2 NAO eh igual a d1");
		}
	}

    /**
     * Looked up once, at class load, by this class's fully qualified name, and used for every slot
     * access below.
     */
    static ClassInfo myOdiClassInfoInstance;
    static
    {
        myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.mercadologicos.DadosNivelMercadologico");
    }

    /**
     * Slots 1 to 7 follow entries 0 to 6 of the DadosNivelMercadologicoClassInfo field table; for
     * example, slot 7 is qtdeElemsConjMerc. A new field needs a slot here, in flushContents, in
     * clearContents and in that table.
     */
    public void initializeContents(GenericObject obj)
    {
        ordemNivel = (DadoInt) obj.getClassField(1, myOdiClassInfoInstance);

        nome = (DadoString) obj.getClassField(2, myOdiClassInfoInstance);

        codNivelSuperior = (DadoInt) obj.getClassField(3, myOdiClassInfoInstance);

        qtdeDigitosCodigo = (DadoInt) obj.getClassField(4, myOdiClassInfoInstance);

        identificaMercadologico = (DadoBoolean) obj.getClassField(5, myOdiClassInfoInstance);

        habilitaVendedores = (DadoBoolean) obj.getClassField(6, myOdiClassInfoInstance);

        qtdeElemsConjMerc = (DadoInt) obj.getClassField(7, myOdiClassInfoInstance);

        super.initializeContents(obj);
    }

    /**
     * Writes each field to the slot number initializeContents reads it from, null values included,
     * before the superclass writes its own.
     */
    public void flushContents(com.odi.GenericObject obj)
    {
        obj.setClassField(1, ordemNivel, myOdiClassInfoInstance);

        obj.setClassField(2, nome, myOdiClassInfoInstance);

        obj.setClassField(3, codNivelSuperior, myOdiClassInfoInstance);

        obj.setClassField(4, qtdeDigitosCodigo, myOdiClassInfoInstance);

        obj.setClassField(5, identificaMercadologico, myOdiClassInfoInstance);

        obj.setClassField(6, habilitaVendedores, myOdiClassInfoInstance);

        obj.setClassField(7, qtdeElemsConjMerc, myOdiClassInfoInstance);

        super.flushContents(obj);
    }

    /**
     * Drops the references to all seven fields, then lets DadosGerais clear its own.
     */
    public void clearContents() {
        ordemNivel = null;

        nome = null;

        codNivelSuperior = null;

        qtdeDigitosCodigo = null;

        identificaMercadologico = null;

        habilitaVendedores = null;

        qtdeElemsConjMerc = null;

        super.clearContents();
    }

    public DadosNivelMercadologico() {
    }

    /**
     * Constructor used by DadosNivelMercadologicoClassInfo.create when the store builds an
     * instance.
     */
    public DadosNivelMercadologico(com.odi.ClassInfo classInfo) { super(classInfo); }
}
