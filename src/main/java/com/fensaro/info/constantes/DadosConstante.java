package com.fensaro.info.constantes;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

/**
 * Classe que representa o conjunto de atributos que descrevem uma
 * constante.
 */
public class DadosConstante extends  DadosGerais {
    
    
    /**Código da constante.*/
    DadoString codigo;

    /**Descrição da constante.*/
    DadoString descricao;

    /**
     * Both attributes begin as empty DadoString objects, so the getters of a new instance never
     * return null.
     */
    public DadosConstante() {
        codigo = new DadoString();
        descricao = new DadoString();
    }

    /**
     * Verifica se o objeto especificado é igual a este objeto.
     * 
     * @param obj O objeto com o qual será feita a comparação
     * 
     * @return Verdadeiro se o objeto especificado for igual a este objeto;
     *         falso, caso contrário.
     */
    public boolean equals(Object obj) {
        boolean resultado = false;
        boolean atributosIguais = true;
        DadosConstante dadosCte = null;

        // The null check is redundant, because instanceof is already false for null.
        if ((obj instanceof DadosConstante) && (obj != null)) {
            dadosCte = (DadosConstante) obj;
            // An attribute that is null on the other object is skipped, so a null codigo or
            // descricao over there matches any value here. This makes the comparison asymmetric.
            if (dadosCte.getCodigo() != null)
            {
                if (!(getCodigo().equals(dadosCte.getCodigo())))
                {
                    atributosIguais = false;
                }
            }

            if (dadosCte.getDescricao() != null)
            {
                if (!(getDescricao().equals(dadosCte.getDescricao())))
                {
                    atributosIguais = false;
                }
            }

            if (atributosIguais) resultado = true;
        } else {
            resultado = false;
        }

        return resultado;
    }

    /**
     * Retorna o código da constante contida nesta opção.
     * 
     * @return o valor do código deste dado.
     */
    public DadoString getCodigo() {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return codigo;
    }

    /**
     * Retorna a descrição da constante contida nesta opção.
     * 
     * @return o valor da descrição deste dado.
     */
    public DadoString getDescricao() {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return descricao;
    }

    public void resetAtualizaCampos() {
        /**
         * varre os atributos declarados nesta classe e, para os que são do
         * tipo Dado e não nulos, reseta o atributo altera da classe Dado.
         */

        try {
            // The three "ultimo" arrays make sure ObjectStore.fetch runs only once per array at
            // each stage, because campos never changes inside the loop.
            Field[] ultimoCampos = null;    
            Field[] ultimoCamposDado = null;    
            Field[] ultimoCamposNaoNulo = null;
            // getDeclaredFields only sees the fields of the runtime class, which is why each
            // subclass repeats this method.
            Field[] campos = this.getClass().getDeclaredFields();
            for (int i = 0; i < campos.length; i++) {
                if (campos != ultimoCampos) {
                    ObjectStore.fetch(campos);
                    ultimoCampos = campos;
                }
                // Reading a field that is not accessible throws, and the empty catch then silently
                // ends the scan.
                if (campos[i].get(this) instanceof Dado) {
                    if (campos != ultimoCamposDado) {
                        ObjectStore.fetch(campos);
                        ultimoCamposDado = campos;
                    }
                    if (campos[i].get(this) != null) {
                        if (campos != ultimoCamposNaoNulo) {
                            ObjectStore.fetch(campos);
                            ultimoCamposNaoNulo = campos;
                        }
                        ((Dado) campos[i].get(this)).resetAltera();
                    }
                }
            }
        } catch (Exception e1) {
        }
    }

    /**
     * Altera o código da constante contida nesta opção.
     * 
     * @param novoValor - o novo valor deste dado.
     */
    public void setCodigo(DadoString novoValor) {
        if ((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
        codigo = novoValor;
    }

    /**
     * Altera o valor de codigo deste objeto.
     *
     * @param novoValor - a chave com a qual uma opção deste dado deve ser
     *	                  localizada.
     */
    public void setCodigo(String novoValor) {
        // Changes the existing DadoString in place, without swapping the reference, so the object
        // itself is not marked dirty here.
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        codigo.setValor(novoValor);
    }

    /**
     * Altera a descrição da constante contida nesta opção.
     * 
     * @param novoValor - o novo valor deste dado.
     */
    public void setDescricao(DadoString novoValor) {
        if ((ODIObjectState & 0x2) != 0) ObjectStore.dirty(this);
        descricao = novoValor;
    }
    
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.constantes.DadosConstante");

/**
 * Indexes 1 and 2 follow the order of codigo and descricao in DadosConstanteClassInfo.
 */
public void initializeContents(GenericObject go)
    {
        codigo = (com.fensaro.info.tiposGerais.DadoString) go.getClassField(1, myOdiClassInfoInstance);
        descricao = (com.fensaro.info.tiposGerais.DadoString) go.getClassField(2, myOdiClassInfoInstance);
        super.initializeContents(go);
    }

    public void flushContents(GenericObject go)
    {
        go.setClassField(1, codigo, myOdiClassInfoInstance);
        go.setClassField(2, descricao, myOdiClassInfoInstance);
        super.flushContents(go);
    }

public	void clearContents() {
    	codigo = null;
    	descricao = null;
    	super.clearContents();
}

public DadosConstante(ClassInfo s)
{
    super(s);
 }
}
