package com.fensaro.info.transacoes.pagamento;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ExcecaoLojaInvalida;
import com.fensaro.info.tiposGerais.ExcecaoNomeInvalido;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoTipoInvalido;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 *Objetivo : Utilizada na descrição dos dados de uma concessionária
 *
 */


public class Concessionaria extends ObjetoCadastro implements IntDados {

   private String nome;
   private String codigo;
   private int numeroAutenticacoes;
   private int numeroVias;
   private String segmento;
   private boolean usaScanner;
   private String loja;
   private int tipoCodigoDocto;

   /**
    * Defaults to one authentication and one copy, the same values the public constructor sets.
    */
   private Concessionaria() {
      numeroAutenticacoes = 1;
      numeroVias = 1;
   }

    /**
     *Retorna uma chave para identificar a Concessionária.
     * A chave é formada pela concatenação do loja, segmento e código.
     */
    public Chave getChave() {
        if (ODIObjectState < 0) { ObjectStore.fetch(this); }
        // Plain concatenation with no separator, so different loja/segmento/codigo splits can
        // produce the same key (for example "01"+"1"+"2" and "0"+"11"+"2").
        return new ChaveString(loja + segmento + codigo);
    }
    /**
     * Retorna a chave da concessionária (utilizada no método getChave) representada na forma de String.
     */
    public String getChaveString() {
        return getChave().toString();
    }
    /**
     * Retorna o código da Concessionária.
     */
    public String getCodigo() {
        if (ODIObjectState < 0) { ObjectStore.fetch(this); }
        return codigo;
    }
    /**
     * Always returns null.
     */
    public DadosGerais getDados() {
        return null;
    }

    /**
     * Retorna o nome da Concessionária.
     */
    public String getNome() {
        if (ODIObjectState < 0) { ObjectStore.fetch(this); }
        return nome;
    }

   /**
    * Atribui o código da Concessionária; não pode ser nulo nem vazio.
    */
    private void setCodigo(String novoCodigo) throws com.fensaro.info.tiposGerais.ExcecaoCodigoInvalido{
        // Fetches before validating, so the persistent state is loaded even when the value is then
        // rejected.
        if (ODIObjectState < 0) { ObjectStore.fetch(this); }
        if ((novoCodigo == null) || (novoCodigo.equals(""))) {
            throw new com.fensaro.info.tiposGerais.ExcecaoCodigoInvalido();
        }
        if ((ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
        codigo = novoCodigo;
    }

    /**
     * Atribui um nome à Concessionária que está sendo considerada.
     */
    public void setNome(String novoNome) throws ExcecaoNomeInvalido {
        if (ODIObjectState < 0) { ObjectStore.fetch(this); }
        if ((novoNome == null) || (novoNome.equals(""))) {
            throw new ExcecaoNomeInvalido();
        }
        if ((ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
        nome = novoNome;
    }
        /**
     * Retorna o numero de Autenticacoes.
     */
    public int getNumeroAutenticacoes() {
        if (ODIObjectState < 0) { ObjectStore.fetch(this); }
        return numeroAutenticacoes;
    }
        /**
     * Retorna o numero de Vias.
     */
    public int getNumeroVias() {
        if (ODIObjectState < 0) { ObjectStore.fetch(this); }
        return numeroVias;
    }
    /**
     * Retorna o segmento Febraban da concessionária.
     */
    public String getSegmento() {
        if (ODIObjectState < 0) { ObjectStore.fetch(this); }
        return segmento;
    }
        /**
     * Verifica se a concessionária usa scanner ótico.
     * @return Retorna true caso a concessionária esteja configurada para isso.
     */
    public boolean getUsaScanner() {
         if (ODIObjectState < 0) { ObjectStore.fetch(this); }
         return usaScanner;
    }
    /**
     *Atribui segmento Febraban à concessionária que está sendo considerada.
     *precondição O segmento Febraban deve existir.
     */
    private void setSegmento(String novoSegmento)
        throws ExcecaoCodSegmentoFebrabanInvalido {
        if (ODIObjectState < 0) { ObjectStore.fetch(this); }
        // A null segment is always rejected; only type 1 also checks it against SegmentosFebraban,
        // so the type must be set before the segment.
        if ((novoSegmento == null)||((tipoCodigoDocto == 1)&&(!SegmentosFebraban.existeConstante(novoSegmento)))){
            throw new ExcecaoCodSegmentoFebrabanInvalido();
        }
        if ((ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
        segmento = novoSegmento;
    }
/**
 * Constutor que precisa dos parâmetros abaixo para poder instaciar Concessionário.
 * @param loja Loja do dono da Concessionária
 * @param codigo Código da Concessionária
 * @param segmento Código do segmento do Febraban
 * Precondições Loja e segmento devem ser válidos; código e nome não devem ser nulos nem vazios
  */
public Concessionaria(String loja, String segmento, String codigo, String nome, int tipoCodigoDocto)
    throws ExcecaoLojaInvalida, ExcecaoTipoInvalido, com.fensaro.info.tiposGerais.ExcecaoCodigoInvalido,
    ExcecaoCodSegmentoFebrabanInvalido, ExcecaoNomeInvalido {
    super();
    numeroAutenticacoes = 1;
    numeroVias = 1;
    setLoja(loja);
    // Order matters: setSegmento reads tipoCodigoDocto, which is still 0 until this call sets it.
    setTipoCodigoDocto(tipoCodigoDocto);
    setSegmento(segmento);
    setCodigo(codigo);
    setNome(nome);
}
        /**
     * Retorna o identificador da loja a que a Concessionária pertence.
     */
    public String getLoja() {
        if (ODIObjectState < 0) { ObjectStore.fetch(this); }
        return loja;
    }
     /**
     * Retorna o tipo do documento para pagamento de uma concessionária.
     */
    public int getTipoCodigoDocto() {
        if (ODIObjectState < 0) { ObjectStore.fetch(this); }
        return tipoCodigoDocto;
    }

    /**
     * Sample run that builds a type-1 concession in segment "1" and prints every attribute.
     */
    public static void main(String[] args) {

        try {

            Concessionaria conc =
                new Concessionaria(
                    "001", "1", "1234", "BCP", 1);
            CSIDebug.println("Loja           = " + conc.getLoja());
            CSIDebug.println("Codigo         = " + conc.getCodigo());
            CSIDebug.println("Segmento       = " + conc.getSegmento());
            CSIDebug.println("Nome           = " + conc.getNome());
            CSIDebug.println("Num Autent     = " + conc.getNumeroAutenticacoes());
            CSIDebug.println("Num Vias       = " + conc.getNumeroVias());
            CSIDebug.println("Tipo Cod Docto = " + conc.getTipoCodigoDocto());
            CSIDebug.println("Usa Scanner    = " + conc.getUsaScanner());
        } catch (ExcecaoLocal e) {
            e.printStackTrace();
        }

    }

    /**
     * Atribui a loja a que a Concessionária pertence
    */
       private void setLoja(String novaLoja) throws ExcecaoLojaInvalida {
        if (ODIObjectState < 0) { ObjectStore.fetch(this); }
        if ((novaLoja == null)||(novaLoja.equals(""))){
            throw new ExcecaoLojaInvalida();
        }
        if ((ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
        loja = novaLoja;
    }

          /**
     * Atribui um numero de Autenticacoes
     */
    public void setNumeroAutenticacoes(int novoNumeroAutenticacoes) {
        if ((ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
        numeroAutenticacoes = novoNumeroAutenticacoes;
    }
        /**
     * Atribui um numero de Vias
     */
    public void setNumeroVias(int novoNumeroVias) {
        if ((ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
        numeroVias = novoNumeroVias;
    }

        /**
     * Atribui um tipo de código do documento válido para a concessionária correspondente.
     * @see com.fensaro.info.transacoes.pagamento.Concessionaria#getTipoCodigoDocto
     * @see com.fensaro.info.transacoes.pagamento.CodigoBarras
     * precondição O tipo deve existir
     */
    public void setTipoCodigoDocto(int novoTipo) throws ExcecaoTipoInvalido {
        if (ODIObjectState < 0) { ObjectStore.fetch(this); }
        // Only types 1, 2 and 9 are accepted; any other value leaves the stored type unchanged.
        if ((novoTipo == 1) ||
             (novoTipo == 2) ||
             (novoTipo == 9)){
            if ((ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
            tipoCodigoDocto = novoTipo;
        } else {
            throw new ExcecaoTipoInvalido();
        }
    }

          /**
     * Atribui a flag que informa se a concessionaria usa ou não scanner ótico.
     * @param novoUsaScanner com valor true para concessionarias que usam scanner ótico
     */
    public void setUsaScanner(boolean novoUsaScanner) {
        if ((ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
        usaScanner = novoUsaScanner;
    }

    /**
     * The field numbers 1-8 below follow the array order in ConcessionariaClassInfo.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.pagamento.Concessionaria");
    public void initializeContents(GenericObject object)
    {
      ClassInfo classInfo = myOdiClassInfoInstance;
      nome = object.getStringField(1, classInfo);
      codigo = object.getStringField(2, classInfo);
      numeroAutenticacoes = object.getIntField(3, classInfo);
      numeroVias = object.getIntField(4, classInfo);
      segmento = object.getStringField(5, classInfo);
      usaScanner = object.getBooleanField(6, classInfo);
      loja = object.getStringField(7, classInfo);
      tipoCodigoDocto = object.getIntField(8, classInfo);
      super.initializeContents(object);
    }
    public void flushContents(GenericObject object)
    {
      ClassInfo classInfo = myOdiClassInfoInstance;
      object.setStringField(1, nome, classInfo);
      object.setStringField(2, codigo, classInfo);
      object.setIntField(3, numeroAutenticacoes, classInfo);
      object.setIntField(4, numeroVias, classInfo);
      object.setStringField(5, segmento, classInfo);
      object.setBooleanField(6, usaScanner, classInfo);
      object.setStringField(7, loja, classInfo);
      object.setIntField(8, tipoCodigoDocto, classInfo);
      super.flushContents(object);
    }
    public void clearContents()
    {
      nome = null;
      codigo = null;
      numeroAutenticacoes = 0;
      numeroVias = 0;
      segmento = null;
      usaScanner = false;
      loja = null;
      tipoCodigoDocto = 0;
      // Resets every field to its Java default (null, 0, false), not to the 1/1 defaults the
      // constructors set.
      super.clearContents();
    }
    public Concessionaria(ClassInfo info) { super(info); }
}
