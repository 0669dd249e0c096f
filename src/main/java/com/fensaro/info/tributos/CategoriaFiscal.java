package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Retrata uma categoria fiscal genérica do domínio Tributação.
 */
public abstract class CategoriaFiscal extends ObjetoCadastro implements IntDados {

    /**
     * Rótulo utilizado para identificar a categoria fiscal. Ele não pode ser nulo.
     */
    private String codigo;
    /**
     * Only ICMS, ISS, IPI, COFINS, IPMF or PIS are accepted, enforced by setTipo.
     */
    private String tipo; // @todo:Implementar TABELAS RELACIONADAS de tipo?
    private static final String MENSAGEM = "TB04";
    public static final String MSG_TIPO_INV = "TB23";
    public static final String MSG_FIG_FISC_INV = "TB24";
    /**
     * Built from the code in the constructor; equals, however, compares codigo and tipo, not the
     * key.
     */
    private ChaveString chave; //@ odi.unique; odi.persistent

    /**
     * Cria uma instância de CategoriaFiscal.
     * @param novoCodigo código da categoria fiscal.
     */
    public CategoriaFiscal(String novoCodigo, String tipo) throws ExcecaoStringInvalido {

        // A null code is rejected before anything is assigned, so a created instance never has a
        // null code or key.
        if (novoCodigo == null) {
            throw new ExcecaoStringInvalido(MENSAGEM);
        }
        this.codigo = novoCodigo;
        // setTipo validates the type; an invalid type aborts construction with TB23.
        this.setTipo(tipo);

        // The key is derived only from the code, so two categories with the same code but
        // different types share the same key.
        this.chave = new ChaveString(novoCodigo);
    } // fim do construtor CategoriaFiscal

    public abstract CategoriaFiscal backup();

    /**
     * Compara duas instancias de objetos e retorna verdadeiro se possuem o mesmo codigo e o mesmo tipo.
     * @param obj Objeto que sera utilizado na comparacao
     */
    public boolean equals(Object obj) {
        // Rejects null as well, since instanceof is false for null.
        if (!(obj instanceof CategoriaFiscal))
            return (false);

        CategoriaFiscal cat = (CategoriaFiscal) obj;

        if (Procedimentos.compara(this.getCodigo(), cat.getCodigo()) && Procedimentos.compara(this.getTipo(), cat.getTipo()))
            return (true);
        else
            return (false);
    } // fim do metodo equals

    public CategoriaFiscalTransacao getCategoriaFiscalTransacao() {
        // Default for categories with no transaction category; subclasses may override.
        return (null);
    }

    /**
     * Retorna a chave do relacionamento que indica esta instancia de CategoriaFiscal.
     */
    public Chave getChave() {
        // A negative ODIObjectState means the object is still hollow and its fields are loaded
        // from the store before being read.
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.chave;
    } // fim do metodo getChave

    private Chave getChaveCat() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.chave;
    } // fim do metodo getChaveCat

    /**
     * Retorna a chave desta categoria fiscal em formato String.
     * @return chave desta categoria fiscal em formato String.
     */
    public String getChaveString() {
        return getChave().toString();
    } // fim do metodo getChaveString


    /**
     * Avalie a possibilidade de mover o codigo-guarda para a superclasse ObjetoCadastro onde já existe o atributo versao.
     */
    public String getCodigo() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // Reading the code also touches the key, so the key is loaded together with the code.
        getChaveCat().touch();
        return (codigo);
    } // fim do getCodigo

    /**
     * Retorna os dados da instancia de <code>CategoriaFiscal</code> armazenados em um objeto ValueObject.
     * Este metodo eh utilizado pela Camada de Representacao Local para monitorar mudancas no estado interno do objeto.
     * @return dados da instancia de CategoriaFiscal, armazenados em um objeto ValueObject <code>DadosCategoriaFiscal</code>.
     * @see com.fensaro.info.tiposGerais.DadosGerais
     */
    public abstract DadosGerais getDados();

    protected DadosCategoriaFiscal getDadosComuns(DadosCategoriaFiscal dados) {
        // With null dados nothing is filled in and null is returned.
        if (dados != null) {
            DadoString codigo = new DadoString();
            codigo.setValor(this.getCodigo());
            dados.setCodigo(codigo);
            DadoString tipo = new DadoString();
            tipo.setValor(this.getTipo());
            dados.setTipo(tipo);
            dados.setNumeroVersao(this.getNumeroVersao());

            // Dates that are null are omitted, leaving the matching fields of dados unset instead
            // of set to an empty value.
            if (this.getDataUltimaAlteracao() != null) {
                DadoData dadoData = new DadoData();
                dadoData.setValor(this.getDataUltimaAlteracao());
                dados.setDataUltimaAlteracao(dadoData);
            }

            if (this.getDataInicioValidade() != null) {
                DadoData dadoData = new DadoData();
                dadoData.setValor(this.getDataInicioValidade());
                dados.setDataInicioValidade(dadoData);
            }
        }
        return dados;
    }

    /**
     * Indica qual o tipo de imposto a categoria fiscal representa.
     * @return o tipo de imposto
     */
    public String getTipo() {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return (this.tipo);
    } // fim do metodo getTipo

    /**
     * Estabelece o tipo de imposto que a categoria fiscal representa.
     * @param tipo o tipo de imposto
     */
    public void setTipo(String tipo) throws ExcecaoStringInvalido {
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // @todo: melhorar (fazer truncamento de string (done) e verificar caracteres fora de padrao) este tratamento / variaveis usuais para traducao de excecoes.
        if ((tipo == null) || (!tipo.equals("ICMS") && !tipo.equals("ISS") && !tipo.equals("IPI") &&
                                   !tipo.equals("COFINS") && !tipo.equals("IPMF") && !tipo.equals("PIS"))) {
            throw new ExcecaoStringInvalido(MSG_TIPO_INV);
        } else {
            // Bit 2 of the state marks a persistent object; it is marked dirty before the field
            // changes so the store records the change.
            if ((super.ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }
            this.tipo = tipo;
        }
    }

    /**
     * O metodo touch usado para o ODI HOLLOW.
     */
    public void touch() {
        // Calling each getter forces hollow fields, the key and the dates to be loaded.
        this.getCodigo();
        this.getTipo();
        this.getChave();
        if (this.getDataUltimaAlteracao() != null)
            this.getDataUltimaAlteracao().touch();
        if (this.getDataInicioValidade() != null)
            this.getDataInicioValidade().touch();
    }

    public void touch(int tipo) {
        switch (tipo) {
        // Only type 1 loads the contents; other values do nothing.
        case 1:
            this.touch();
            break;
        default:
        }
    }
    
    public void initializeContents(GenericObject gobj) {
        ClassInfo myClassInfo = myOdiClassInfoInstance;
        // Field indexes 1 to 3 follow the order in CategoriaFiscalClassInfo.fields: codigo, tipo,
        // chave; both must change together.
        this.codigo = gobj.getStringField(1, myClassInfo);
        this.tipo = gobj.getStringField(2, myClassInfo);
        this.chave = (ChaveString) gobj.getClassField(3, myClassInfo);
        super.initializeContents(gobj);
    }

    public void flushContents(GenericObject gobj) {
        ClassInfo myClassInfo = myOdiClassInfoInstance;
        // Writes in the same order as initializeContents and then lets the superclass save its own
        // fields.
        gobj.setStringField(1, this.codigo, myClassInfo);
        gobj.setStringField(2, this.tipo, myClassInfo);
        gobj.setClassField(3, this.chave, myClassInfo);
        super.flushContents(gobj);
    }

    public void clearContents() {
        this.codigo = null;
        this.tipo = null;
        this.chave = null;
        super.clearContents();
    }

    static ClassInfo myOdiClassInfoInstance;

    /**
     * Used by the store to create an empty instance, which initializeContents fills in later.
     */
    public CategoriaFiscal(ClassInfo classinfo) {
        super(classinfo);
    }

    static {
        myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tributos.CategoriaFiscal");
    }
}
