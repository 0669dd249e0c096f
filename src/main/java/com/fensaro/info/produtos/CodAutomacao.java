package com.fensaro.info.produtos;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.CodigoBarras;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 The CodAutomacao class represents the code used to identify each product
 sold by a store.

 Only the real value of the code is persisted: leading zeros are removed
 when the code is set. The check digit is computed according to the type of
 representation used (EAN8, EAN13, DUN14 or MODULO11), hiding this work
 from the components that make use of this class.
 */

public class CodAutomacao extends Chave implements Persistente {

    /**
     * Persistence metadata for this class; the field indexes used in initializeContents and
     * flushContents (1 codigo, 2 digito, 3 produtos, 4 tipo) must match the order declared in
     * CodAutomacaoClassInfo.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.CodAutomacao");

    private static final String COD_AUTOMACAO_INVALIDO="PR88";

    private java.lang.String tipo;
    private java.lang.String digito;
    private java.lang.String codigo;
    public Produto produtos;
    private static final long serialVersionUID = 1090405270975266462L;

    /** Cria um CodAutomacao
     <b>Pre condicao:</b> OK;
     <b>Pos condicao:</b> OK;

     SET tipo = "EAN13";
     */
    public CodAutomacao(String input)
            throws ExcecaoCodigoInvalido
    {
        super();

        // The type is fixed to EAN13 here, so only the code is set and the check digit is computed
        // lazily by getDigito on first access.
        this.tipo = "EAN13";
        String aux = new String();
        // Keeps only the ASCII digits 0-9, so "789-1234 5" becomes "78912345"; an input with no
        // digits yields an empty string and setCodigo rejects it.
        for (int posChar = 0; posChar < input.length(); posChar++)
        {
            if ((input.charAt(posChar) >= '0') &&
                    (input.charAt(posChar) <= '9')) {
                aux= aux + input.substring(posChar,posChar + 1);
            }
        }
        setCodigo(aux);
    }

   /**
* Cria um codigo a partir de uma string, um tipo <b>Pre condicao:</b> <b>Pos condicao:</b>
*
* @param newTipo O tipo de representacao dos codigos de barras utilizado pela loja
* @param orig A string a partir da qual eh construindo o CodAutomacao
**/

    public CodAutomacao(String orig, String newTipo)
            throws ExcecaoCodigoInvalido, ExcecaoTipoInvalido
    {
        super();

        // The type is set before setCodigo and setTipo run because setTipo reads codigo and
        // validaValor reads tipo; the order of the following steps matters for the same reason.
        this.tipo = "EAN13";

        String aux = new String();
        for (int posChar = 0; posChar < orig.length(); posChar++)
        {
            if ((orig.charAt(posChar) >= '0') &&
                    (orig.charAt(posChar) <= '9')){
                aux = aux + orig.substring(posChar,posChar + 1);
            }
        }
        // The last digit of orig is taken as the check digit and the rest as the code, so
        // "78912345" gives code "7891234" and digit "5". An input of a single digit leaves an
        // empty code, which setCodigo rejects. An input with no digits makes substring throw
        // StringIndexOutOfBoundsException instead of ExcecaoCodigoInvalido.
        setCodigo(aux.substring(0,aux.length()- 1));
        // setTipo must run before setDigito, because setDigito validates against the type and
        // setTipo overwrites digito with a freshly computed value.
        setTipo(newTipo);
        try {
            // Any digit mismatch is reported to callers as an invalid code, not as an invalid
            // digit.
            setDigito(aux.substring(aux.length() - 1));		// Joga uma excecao caso o digito seja incorreto
        } catch (ExcecaoDigitoInvalido ex) {
            throw new ExcecaoCodigoInvalido(COD_AUTOMACAO_INVALIDO);
        }
    }

    /**
* Calcula o valor de um digito
*
* @param input Codigo a partir do qual o digito eh calculado
* @param digT Tipo de codigo
* @return Valor do digito
**/
    public java.lang.String calculaValor (java.lang.String input, java.lang.String digT)
    {
        return CalculaDigitoProduto.calculaValor(input, digT);
    }

    /** Verifica se o CodAutomacao eh igual a uma outra referencia por valor
     <b>Pre condicao:</b> OK;
     <b>Pos condicao:</b> OK;

     IF outro == NULL ||
     outro != instanceof(CodAutomacao)
     RETURN false;

     CAST outro TO CodAutomacao;
     IF outro.codigo = this.codigo AND outro.digito = this.digito
     RETURN true;

     RETURN false;
     */
    public boolean equals(Object outro)
    {
        // A null argument fails instanceof and returns false. Only code and digit are compared;
        // two codes with different types but the same digits are equal.
        if(outro instanceof CodAutomacao) {
            CodAutomacao atual = (CodAutomacao)outro;

            if(this.getCodigo().equals(atual.getCodigo())
                    && this.getDigito().equals(atual.getDigito())){
                return true;
            }
            return false;
        }

        return false;
    }

    /**
* Retorna a chave composta pelo codigo armazenado na instancia.
**/
    public Chave getChave()
    {
        return new ChaveString(this.getCodigo());
    }

    public String getChaveString()
    {
        return getChave().toString();
    }


    public java.lang.String getCodigo() {
        // A negative state means the object is still a hollow database reference; fetch loads its
        // fields before they are read.
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return codigo;
    }

    /** Retorna o digito, calculando-o a partir do codigo e do tipo
     caso ainda nao exista.
     <b>Pre condicao:</b> OK; <b>Pos condicao:</b> OK; RETURN digito; */
    public java.lang.String getDigito() {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        if (digito == null) {
            // Bit 2 of the state marks the object as persistent and tracked, so it must be flagged
            // dirty before the lazily computed digit is stored or the change is lost on commit.
            if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
            // This reads the fields directly; the fetch above has already loaded them.
            digito = calculaValor(this.codigo,this.tipo);
        }
        return this.digito;
    }

    public Produto getProdutos() {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return produtos;
    }

    /**
* Retorna o tipo de representacao para o codigo de produto
* que a loja usa.
**/
    public java.lang.String getTipo() {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return tipo;
    }

    /** Atribui um novo valor ao codigo de barras, sem os zeros a esquerda.
     <b>Pre condicao:</b> ok;
     <b>Pos condicao:</b> codigo = novo sem zeros a esquerda;
     */
    public void setCodigo(java.lang.String novo)
            throws ExcecaoCodigoInvalido
    {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
//  verica se o codigo eh nulo ou vazio
        if(novo == null || novo.equals("")){
            throw new ExcecaoCodigoInvalido(COD_AUTOMACAO_INVALIDO);
        }

//  retira os zeros a esquerda
        int i=0;
        for(i=0; i<novo.length(); i++){
            if(novo.charAt(i) != '0')break;
        }
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        this.codigo = novo.substring(i);
    }

    /**
* Atualiza o elemento digito
**/
    public void setDigito(java.lang.String novo)
            throws ExcecaoDigitoInvalido
    {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
       //verifica se o valor esta em conformidade com o codigo e o tipo
        if(!validaValor(this.codigo, novo, this.tipo)){
            throw new ExcecaoDigitoInvalido(COD_AUTOMACAO_INVALIDO);
        }
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        this.digito = novo;
    }

    public void setProdutos(Produto newValue) {
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        this.produtos = newValue;
    }

    /**
* Atualiza o tipo de codificacao utilizada
**/
    public void setTipo(java.lang.String padrao)
            throws ExcecaoTipoInvalido
    {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        // Rejects unknown type names and codes too long for the type: more than 9 digits for EAN8,
        // 10 for MODULO11, and 14 for EAN13 or DUN14. This needs codigo to be set already,
        // otherwise a NullPointerException is thrown.
        if( padrao == null ||
                !(padrao.equals("EAN8") ||
                        padrao.equals("MODULO11") ||
                        padrao.equals("EAN13") ||
                        padrao.equals("DUN14")
                ) ||
                (codigo.length() > 9 && padrao.equals("EAN8") ||
                        codigo.length() > 10 && padrao.equals("MODULO11") ||
                        codigo.length() > 14 && (padrao.equals("EAN13") ||
                                padrao.equals("DUN14"))
                )
        ) throw new ExcecaoTipoInvalido();

        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        // Changing the type always recomputes the digit, discarding any value set earlier.
        this.digito = calculaValor(codigo, padrao);
        this.tipo = padrao;
    }

    /** Representa o objeto em uma String
     <b>Pre condicao:</b> OK;
     <b>Pos condicao:</b> OK;

     RETURN (codigo concat digito) string();
     */
    public String toString() {
        return (this.getCodigo() + this.getDigito());
    }

    /**
* Metodo de controle 
**/
    public void touch() {
        // Any failure while touching the key is ignored so the remaining fields are still
        // accessed.
        try {
            this.getChave().touch();
        }catch(Exception ex){
        }
        this.getChaveString();
        this.getCodigo();
        this.getDigito();
        this.getTipo();
    }

   /** Verifica se  valido o digito para aquele codigo
     <b>Pre condicao:</b> valor!= null, tipo!= null;
     <b>Pos condicao:</b> OK;
     SE tipo == "EAN13"
     ENTAO
     eh valido com CodigoBarras
     senao
     SE tipo == "EAN8"
     ENTAO
     eh valido com CodigoBarras
     senao
     SE tipo == "MODULO11"
     ENTAO
     eh valido com CodGeral
     senao

     RETORNE true

     RETORNE eh valido
     */
    public boolean validaValor(String valor, String digito, String tipo)
    {
        // EAN13 and EAN8 are checked the same way. DUN14 and unknown types are never checked and
        // always pass.
        if(tipo.equals("EAN13")){
            CodigoBarras cod = new CodigoBarras(valor);
            if(!digito.equals(cod.calculaDigito(valor))) return false;
        }
        if(tipo.equals("EAN8")){
            CodigoBarras cod = new CodigoBarras(valor);
            if(!digito.equals(cod.calculaDigito(valor))) return false;
        }
        if(tipo.equals("MODULO11")){
            try{
                CodGeral cod = new CodGeral(valor) ;
                if(!digito.equals(cod.calculaDigito(valor))) return false;
            }catch(Exception ex){
                return false;
            }
        }
        return true;
    }
    /**
     * Field indexes must match the order declared in CodAutomacaoClassInfo.
     */
    public void initializeContents(GenericObject dbObj) {
        ClassInfo type = CodAutomacao.myOdiClassInfoInstance;
        this.codigo = dbObj.getStringField(1, type);
        this.digito = dbObj.getStringField(2, type);
        this.produtos = (Produto)dbObj.getClassField(3, type);
        this.tipo = dbObj.getStringField(4, type);

        super.initializeContents(dbObj);
    }
    public void flushContents(GenericObject dbObj) {
        ClassInfo type = CodAutomacao.myOdiClassInfoInstance;
        dbObj.setStringField(1, codigo, type);
        dbObj.setStringField(2, digito, type);
        dbObj.setClassField(3, produtos, type);
        dbObj.setStringField(4, tipo, type);

        super.flushContents(dbObj);
    }
    public void clearContents() {
        codigo = null;
        digito = null;
        this.produtos = null;
        tipo = null;

        super.clearContents();
    }
    /**
     * Used by the ClassInfo factory to create a hollow instance that is later filled by
     * initializeContents.
     */
    public CodAutomacao(ClassInfo myOdiClassInfoInstance) {
        super(myOdiClassInfoInstance);
    }


}
