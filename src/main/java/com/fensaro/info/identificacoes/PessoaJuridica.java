package com.fensaro.info.identificacoes;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.ObjectStore;

/**
* <p>Classe que representa uma Pessoa Jurídica, derivada de Pessoa</p>
*/
public class PessoaJuridica extends Pessoa
{

    /** Inscrição estadual da Pessoa Jurídica */
    private String inscricaoEstadual;

    /** Inscrição municipal da Pessoa Jurídica */
    private String inscricaoMunicipal;
    /** Constante referente a mensagem oferecida a exceção caso um CGC nulo seja passado como parâmetro */
    private final static String MENSAGEM1 = "ID04";
    /** Tipo de inscrição estadual que a Pessoa Jurídica apresenta */
    private String tipoInscrEstadual;

    /** Construtora default */
    private PessoaJuridica() {
        // Kept private so that only subclasses can build an instance without a CGC; every public
        // path goes through setCGC, which rejects null.
        super();
    }

    /** Construtora principal
    * @param cgc CGC para a pessoa jurídica
   */
    public PessoaJuridica(CGC cgc) throws ExcecaoCodigoInvalido, ExcecaoDadoInvalido {
        super();
        // Goes through the overridable setCGC, so a subclass override runs here before the
        // subclass constructor body has run.
        setCGC(cgc);
    }

    /** checa a igualdade de um objeto Pessoa Jurídica
        * @param outraPessoaJuridica O objeto contra o qual comparar
        * @return true se os objetos são iguais
        * @see com.fensaro.util.Procedimentos#compara(String, String)
   */
    public boolean equals(Object outraPessoaJuridica) {
        // Stays false for null and for any object that is not a PessoaJuridica, so those never
        // compare equal.
        boolean retorno=false;
        if (outraPessoaJuridica instanceof PessoaJuridica) {
            PessoaJuridica temp=(PessoaJuridica)outraPessoaJuridica;

        // Each getter fetches lazily, so the comparison sees stored values even when either object
        // has not been loaded yet.
        retorno=
            super.equals(temp)
            && Procedimentos.compara(this.getInscricaoEstadual(),
            temp.getInscricaoEstadual())
            && Procedimentos.compara(this.getInscricaoMunicipal(),
            temp.getInscricaoMunicipal())
            && Procedimentos.compara(this.getTipoInscrEstadual(),
            temp.getTipoInscrEstadual())
            && Procedimentos.compara(this.getCGC(), temp.getCGC());
        }
        return retorno;
    }

    /** CGC da Pessoa Jurídica
        * @return A identificação da pessoa jurídica, na forma de um CGC
   */
    public CGC getCGC() {
        // The cast holds because setCGC and setIdentificacao only ever store a CGC as the
        // identification.
        return (CGC) this.getIdentificacao();
    }

    /** Inscrição estadual
        * @return A inscrição estadual da pessoa jurídica
   */
    public String getInscricaoEstadual() {
        // A negative state means the fields have not been read from the store yet, so they are
        // fetched before the field is returned.
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return (String)	 this.inscricaoEstadual;
    }

    /** Inscrição municipal
        * @return A inscrição municipal da pessoa jurídica
   */
    public String getInscricaoMunicipal() {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return (String)	 this.inscricaoMunicipal;
    }

    /** Razão Social da Pessoa Jurídica
        * @return A razão social da pessoa jurídica
   */
    public String getRazaoSocial() {
        return (String)	 getNome();
    }

    /** Tipo de inscrição estadual
        * @return O tipo de inscrição estadual da pessoa jurídica
   */
    public String getTipoInscrEstadual() {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return (String)	 this.tipoInscrEstadual;
    }

    /** Método principal para testes; vazio */
    public static void main(String args[]) {
    }

    /** muda o CGC da pessoa jurídica
        * @param cgc O novo CGC
        * @exception ExcecaoCodigoInvalido Levantada se o CGC for nulo
        * @see ExcecaoCodigoInvalido
   */
    public void setCGC(CGC cgc) throws ExcecaoCodigoInvalido, ExcecaoDadoInvalido {
        // A null CGC is rejected here, so getCGC never returns null once construction has
        // succeeded.
        if ( cgc == null ) {
            throw new ExcecaoCodigoInvalido(MENSAGEM1);
        }
        super.setIdentificacao(cgc);
    }

    /** muda a identificação fiscal da pessoa jurídica
        * @param novaIdentificacao A nova identificação da pessoa jurídica
        * @exception ExcecaoCodigoInvalido Levantada se a instância de <code>CodigoPessoa</code> passada como parâmetro não for um CGC
        * @see #setCGC
   */
    public void setIdentificacao(CodigoPessoa novaIdentificacao) throws ExcecaoCodigoInvalido, ExcecaoDadoInvalido {
        // Anything that is not a CGC is refused, including null, since instanceof is false for
        // null.
        if ( ! (novaIdentificacao instanceof CGC) ) {
            throw new ExcecaoCodigoInvalido(MENSAGEM1);
        }
        // Delegates to setCGC so that subclasses that validate in setCGC also validate this path.
        this.setCGC( (CGC) novaIdentificacao);
    }

    /** muda a inscrição estadual
        * @param novaInscricaoEstadual A nova inscrição estadual da pessoa jurídica
   */
    public void setInscricaoEstadual(String novaInscricaoEstadual) throws ExcecaoDadoInvalido {
        // When bit 2 of the state is set the object must be marked dirty before the change, or the
        // new value is not written back to the store.
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        this.inscricaoEstadual=novaInscricaoEstadual;
    }

    /** muda a inscrição municipal
        * @param novaInscricaoMunicipal A nova inscrição municipal da pessoa jurídica
   */
    public void setInscricaoMunicipal(String novaInscricaoMunicipal) throws ExcecaoDadoInvalido {
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        this.inscricaoMunicipal=novaInscricaoMunicipal;
    }

    /** muda a razão social da pessoa jurídica
        * @param novaRazaoSocial A nova razão social da pessoa jurídica
        * @see #setNome
   */
    public void setRazaoSocial(String novaRazaoSocial) throws ExcecaoDadoInvalido {
        // The razão social is stored as the inherited nome, so this and setNome change the same
        // value.
        this.setNome(novaRazaoSocial);
    }

    /** muda o tipo de inscrição estadual da pessoa jurídica
        * @param novoTipoInscrEstadual O novo tipo de inscrição estadual para a pessoa jurídica
   */
    public void setTipoInscrEstadual(String novoTipoInscrEstadual) throws ExcecaoDadoInvalido {
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        this.tipoInscrEstadual=novoTipoInscrEstadual;
    }

    /** String do objeto
        * @return o objeto em string
   */
    public String toString() {
        StringBuffer sb= new StringBuffer();

        sb.append("PessoaJuridica[");
        sb.append(super.toString());
        sb.append(",");
        sb.append(getNomeFantasia());
        sb.append(",");
        sb.append(getRazaoSocial());
        sb.append(",");
        sb.append(getInscricaoEstadual());
        sb.append(",");
        sb.append(getTipoInscrEstadual());
        sb.append(",");
        sb.append(getInscricaoMunicipal());
        sb.append("]");

        return sb.toString();
    }

    public PessoaJuridica(ClassInfo cls) { super(cls); }

    /**
     * The indexes 1 to 3 must match the order of the fields array in PessoaJuridicaClassInfo; the
     * superclass part is read after this class's fields.
     */
    public void initializeContents(com.odi.GenericObject odiObject) {
        com.odi.ClassInfo odiClass = myOdiClassInfoInstance;
        inscricaoEstadual = (java.lang.String)odiObject.getStringField(1, odiClass);
        inscricaoMunicipal = (java.lang.String)odiObject.getStringField(2, odiClass);
        tipoInscrEstadual = (java.lang.String)odiObject.getStringField(3, odiClass);
        super.initializeContents(odiObject);
    }

    /**
     * Writes the fields with the same indexes used in initializeContents, so the two methods must
     * be changed together.
     */
    public void flushContents(com.odi.GenericObject odiObject) {
        com.odi.ClassInfo odiClass = myOdiClassInfoInstance;
        odiObject.setStringField(1, inscricaoEstadual, odiClass);
        odiObject.setStringField(2, inscricaoMunicipal, odiClass);
        odiObject.setStringField(3, tipoInscrEstadual, odiClass);
        super.flushContents(odiObject);
    }

    /**
     * Nulls the fields so a later getter fetches them again from the store.
     */
    public void clearContents() {
        inscricaoEstadual =  null;
        inscricaoMunicipal =  null;
        tipoInscrEstadual =  null;
        super.clearContents();
    }

    static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.identificacoes.PessoaJuridica");
}
