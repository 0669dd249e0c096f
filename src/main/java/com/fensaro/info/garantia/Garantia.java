package com.fensaro.info.garantia;

import com.fensaro.info.planosPagamentos.ConjuntoPlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.produtos.ExcecaoPrecoVendaInvalido;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtos.Precos;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.math.BigDecimal;
import java.util.Enumeration;

/**
 * @odi.persistent
 */
public class Garantia implements Persistente, IPersistent {

    /**
     * Assigned once from the persistent counter and stored as field 1, so hashCode stays stable
     * across loads.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();
    private GrupoGarantia grupoGarantia;
    private int codigo;
    private String descricao;
    private ChaveString chave;
    private int qtdeMeses;
    private CSIBigDecimal percVendedor;
    private Precos precos;
    private ConjuntoPlanoPagamento planosHabilitados;
    private transient ObjectReference ODIref;
    public transient byte ODIObjectState;
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.garantia.Garantia");

    /**
     * Construtor para criar um objeto desta classe.
     * 
     * @param cod
     *                O codigo da garantia.
     * @param desc
     *                A descricao da garantia.
     * @param grupo
     *                O grupo ao qual pertence a garantia.
     * @throws ExcecaoDadoInvalido
     */
    public Garantia(int cod, String desc, GrupoGarantia grupo) throws ExcecaoDadoInvalido {
        // These defaults are set before validation, so a new Garantia starts at 0 percent with an
        // empty Precos. planosHabilitados is never set here and stays null.
        percVendedor = CSIBigDecimal.getZero();
        precos = new Precos();
        // The codigo is set before incluiGarantia because the group may read this Garantia's key,
        // which getChave builds from the code.
        setCodigo(cod);
        setDescricao(desc);
        // A null group, or a group that already holds this key, makes construction fail with
        // ExcecaoDadoInvalido.
        if (grupo != null) {
            grupoGarantia = grupo;
            try {
                grupoGarantia.incluiGarantia(this);
            } catch (ExcecaoObjetoJaExistente e) {
                CSIDebug.println("Garantia:Garantia->erro objeto ja existente");
                throw new ExcecaoDadoInvalido();
            }
        } else {
            throw new ExcecaoDadoInvalido();
        }

    }

    /**
     * planosHabilitados is never assigned in this class, so these plan methods need it to be set
     * through the store first.
     */
    public boolean consultaPlano(Chave chave) {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return planosHabilitados.consulta(chave);
    }

    public Enumeration consultaPlanosHabilitados() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return planosHabilitados.elementos();
    }

    public void desabilitaPlanoPagamento(Chave chave) throws ExcecaoObjetoInexistente {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        planosHabilitados.deleta(chave);
    }

    /**
     * Retorna a chave deste objeto.
     * 
     * @return A chave deste objeto.
     */
    public Chave getChave() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // The key is built lazily and cached: code 12 in a group with key "A" becomes "12A". It is
        // never rebuilt after that, so later changes to codigo do not update it.
        if (chave == null) {
            // Bit 2 of the state marks a stored object; dirty is called before the field changes
            // so the new value is written. Every setter follows the same rule.
            if ((ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }
            chave =
                    new ChaveString(
                            Integer.toString(getCodigo()) + grupoGarantia.getChaveString());
        }

        return chave;
    }

    /**
     * Retorna a chave string deste objeto (a chave deste objeto na forma de um
     * String).
     * 
     * @return A chave string deste objeto.
     */
    public String getChaveString() {
        return getChave().toString();
    }

    /**
     * Retorna o codigo da garantia.
     * 
     * @return O codigo da garantia.
     */
    public int getCodigo() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return codigo;
    }

    /**
     * Retorna a descricao da garantia.
     * 
     * @return A descricao da garantia.
     */
    public String getDescricao() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return descricao;
    }

    /**
     * Retorna o grupo de garantia ao qual a garantia pertence.
     * 
     * @return O grupo ao qual a garantia pertence.
     */
    public GrupoGarantia getGrupoGarantia() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return grupoGarantia;
    }

    /**
     * Retorna o percentual para o vendedor.
     * 
     * @return O percentual para o vendedor.
     */
    public CSIBigDecimal getPercVendedor() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return percVendedor;
    }

    /**
     * Retorna o valor do preco de venda praticado desta garantia.
     * 
     * @return O preco de venda praticado.
     */
    public CSIBigDecimal getPrecoPraticado() {
        // Assumes getPrecoVenda returns a Preco; the price value comes back without copying.
        return ((Preco) getPrecos().getPrecoVenda()).getValor();
    }

    /**
     * Retorna os precos desta garantia.
     * 
     * @return Os precos desta garantia.
     */
    public Precos getPrecos() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return precos;
    }

    /**
     * Retorna a quantidade de meses associada a esta garantia.
     * 
     * @return A quantidade de meses associada a esta garantia.
     */
    public int getQtdeMeses() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return qtdeMeses;
    }

    public void habilitaPlanoPagamento(PlanoPagamento plano) throws ExcecaoObjetoJaExistente {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        planosHabilitados.inclui(plano);
    }

    /**
     * Seta o codigo para a garantia.
     * 
     * @param novoCodigo
     *                O novo codigo para a garantia.
     */
    protected void setCodigo(int novoCodigo) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        codigo = novoCodigo;
    }

    /**
     * Seta a descricao para a garantia.
     * 
     * @param novaDescricao
     *                A nova descricao para a garantia.
     * @throws ExcecaoDadoInvalido
     */
    public void setDescricao(String novaDescricao) throws ExcecaoDadoInvalido {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        System.out.println("Garantia" + ":setDescricao-> nova desc " + novaDescricao);
        // Null is rejected; an empty string is accepted.
        if (novaDescricao != null) {
            System.out.println("Garantia" + ":setDescricao-> nova desc OK");
            if ((ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }
            descricao = novaDescricao;
        } else {
            System.out.println("Garantia" + ":setDescricao-> nova desc Nula");
            throw new ExcecaoDadoInvalido();
        }
    }

    /**
     * Seta o percentual para o vendedor.
     * 
     * @param novoPercVendedor
     *                O novo percentual para o vendedor.
     * @throws ExcecaoDadoInvalido
     */
    public void setPercVendedor(CSIBigDecimal novoPercVendedor) throws ExcecaoDadoInvalido {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // Accepted range is 0 to 100 inclusive. The value is stored rounded half-up to 2 places,
        // so 12.345 becomes 12.35. A null argument throws from the comparison.
        if (novoPercVendedor.greaterOrEquals(CSIBigDecimal.getZero())
                && novoPercVendedor.lesserOrEquals(CSIBigDecimal.getCem())) {
            if ((ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }
            percVendedor = novoPercVendedor.setScale(2, BigDecimal.ROUND_HALF_UP);
        } else {
            throw new ExcecaoDadoInvalido();
        }
    }

    /**
     * Seta um novo preco de venda praticado desta garantia.
     * 
     * @param pv
     *                O preco de venda a ser praticado.
     * @throws ExcecaoPrecoVendaInvalido
     */
    public void setPrecoPraticado(PrecoVenda pv) throws ExcecaoPrecoVendaInvalido {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // Changes the shared Precos object in place; this Garantia is not marked dirty.
        precos.setPrecoVenda(pv);
    }

    /**
     * Seta um novo conjunto de precos para a garantia.
     * 
     * @param novoPrecos
     *                Os novos precos para a garantia.
     */
    public void setPrecos(Precos novoPrecos) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        precos = novoPrecos;
    }

    /**
     * Seta a quantidade de meses associada a esta garantia.
     * 
     * @param novaQtdeMeses
     *                A nova quantidade de meses para associar a esta garantia.
     * @throws ExcecaoDadoInvalido
     */
    public void setQtdeMeses(int novaQtdeMeses) throws ExcecaoDadoInvalido {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // Zero and negative month counts are rejected.
        if (novaQtdeMeses > 0) {
            if ((ODIObjectState & 2) != 0) {
                ObjectStore.dirty(this);
            }
            qtdeMeses = novaQtdeMeses;
        } else {
            throw new ExcecaoDadoInvalido();
        }
    }

    public ObjectReference ODIgetRef() {
        return ODIref;
    }

    public void ODIsetRef(ObjectReference reference) {
        ODIref = reference;
    }

    public byte ODIgetState() {
        return ODIObjectState;
    }

    public void ODIsetState(byte b) {
        ODIObjectState = b;
    }

    /**
     * The copy gets a new hash code and is detached from the store: no reference, state 0.
     */
    protected synchronized Object clone() throws CloneNotSupportedException {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Garantia garantia = (Garantia) super.clone();
        garantia.ODITheHashCode = garantia.ODIComputeHashCode();
        garantia.ODIref = null;
        garantia.ODIObjectState = 0;
        return garantia;
    }

    public int hashCode() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return ODITheHashCode;
    }

    private int ODIComputeHashCode() {
        return HashPersistent.getNextHashCode();
    }

    /**
     * Numbers 1–9 must match the order of the fields array in GarantiaClassInfo; changing either
     * side alone loads values into the wrong fields.
     */
    public void initializeContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = Garantia.myOdiClassInfoInstance;
        ODITheHashCode = object.getIntField(1, myOdiClassInfoInstance);
        grupoGarantia = (GrupoGarantia) object.getClassField(2, myOdiClassInfoInstance);
        codigo = object.getIntField(3, myOdiClassInfoInstance);
        descricao = object.getStringField(4, myOdiClassInfoInstance);
        chave = (ChaveString) object.getClassField(5, myOdiClassInfoInstance);
        qtdeMeses = object.getIntField(6, myOdiClassInfoInstance);
        percVendedor = (CSIBigDecimal) object.getClassField(7, myOdiClassInfoInstance);
        precos = (Precos) object.getClassField(8, myOdiClassInfoInstance);
        planosHabilitados = (ConjuntoPlanoPagamento) object.getClassField(9, myOdiClassInfoInstance);
    }

    public void flushContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = Garantia.myOdiClassInfoInstance;
        object.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
        object.setClassField(2, grupoGarantia, myOdiClassInfoInstance);
        object.setIntField(3, codigo, myOdiClassInfoInstance);
        object.setStringField(4, descricao, myOdiClassInfoInstance);
        object.setClassField(5, chave, myOdiClassInfoInstance);
        object.setIntField(6, qtdeMeses, myOdiClassInfoInstance);
        object.setClassField(7, percVendedor, myOdiClassInfoInstance);
        object.setClassField(8, precos, myOdiClassInfoInstance);
        object.setClassField(9, planosHabilitados, myOdiClassInfoInstance);
    }

    public void clearContents() {
        ODITheHashCode = 0;
        grupoGarantia = null;
        codigo = 0;
        descricao = null;
        chave = null;
        qtdeMeses = 0;
        percVendedor = null;
        precos = null;
        planosHabilitados = null;
    }

    /**
     * Used only by GarantiaClassInfo.create; every field stays empty until initializeContents
     * runs.
     */
    public Garantia(ClassInfo info) {
    }
}
