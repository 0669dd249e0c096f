package com.fensaro.info.recebimentos;

import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Cash payment form. It changes no control value when a receipt is confirmed or cancelled, and it
 * never splits the amount into parcels.
 */
public class FormaDinheiro extends FormasRecebimento
{
  /**
   * These codes are passed to ExcecaoFormasRecebimentoInvalida to identify which validation in
   * processaRecebimento failed.
   */
  private static final String NUM_INVAL           = "RE05";
  private static final String PARC_INCOMPATIVEIS  = "RE06";
  private static final String MENOR_ZERO          = "RE07";
  private static final String MOEDA_INEXIS        = "TG15";

/**  Construtor da forma
*    @param cod - Codigo da forma.
*    @param descricao - Descricao da forma
*    @param idForma -  Identificacao da forma.
*    @see FormasRecebimento#getDescricao
*/

public FormaDinheiro(int cod, String descricao, String idForma)
 throws ExcecaoDescricaoInvalida, ExcecaoStringInvalido
{
   super(cod,descricao,idForma);
}



 /**
  *      Confirma o recebimento efetuado em dinheiro, nao alterando nenhum valor de controle nesse tipo de
  *      recebimento.
  *
  *      @param aux - Objeto DadosRecebimento
  *      @throws ExcecaoDadosRecebimentoInvalido
  */
public boolean efetivaRecebimento(DadosRecebimento aux) throws ExcecaoDadosRecebimentoInvalido{
    // Cash keeps no control value, so there is nothing to update and the receipt is always
    // accepted.
    return true;
}



/**   Cria uma copia independente da forma.
*
*       @return Forma com o mesmo codigo, descricao e moedas da original.
*/
public FormasRecebimento backup()
{
    Enumeration enu=null;
    FormaDinheiro forma=null;

    try{
        // Copies code, description and id through the public constructor, so the copy goes through
        // the same validation as any new form.
        forma=new FormaDinheiro(getCodigo(),getDescricao(),getIdForma());
        forma.setAbreGaveta(getAbreGaveta());
        forma.setLimiteSangria(getLimiteSangria());
        forma.setParcelavel(getParcelavel());
        forma.setPermiteDataVencimento(getPermiteDataVencimento());

        // The copy gets the same Moeda objects as the original, not new ones, so both forms point
        // at the same currencies.
        enu=getMoedasDisponiveis().elementos();
        while (enu.hasMoreElements()){
            forma.incluiMoeda((Moeda)enu.nextElement());
        }

    }catch(Exception e){
        return forma;
    }

    return forma;

}


   /**
    * Cancelamento do pagamento em dinheiro que nao reestabelece nenhum valor de controle, pois no recebimento
    * em dinheiro nao ha alteracao de nenhum valor de controle.
    *
    * @param aux
    * @return      boolean - true
    * @throws ExcecaoDadosRecebimentoInvalido
    * @see         #efetivaRecebimento
    */

    public boolean cancelaRecebimento(DadosRecebimento aux) throws ExcecaoDadosRecebimentoInvalido
    {
        return true;
    }



/** Metodo padrao para verificar igualdade.

@param obj - Objeto a ser comparado.
@return - True se as formas forem iguais ou false se forem diferentes.
*  @see FormasRecebimento#equals*/

public boolean equals(Object obj){
    // A form of any other subclass is never equal, even when the fields compared by the superclass
    // match.
    if (obj instanceof FormaDinheiro){
        FormaDinheiro forma=(FormaDinheiro)obj;
        return super.equals(obj);
    }else{
        return false;
    }
}



/** Este metodo retorna o clone do objeto com seus atributos.
*   @return - DadosFormaDinheiro
*
*  @see DadosFormaDinheiro*/
public DadosGerais getDados(){
   FormasRecebimento vc;
   DadosFormaDinheiro mb =  new DadosFormaDinheiro();
   vc = (FormasRecebimento)this;

   // getDadosComuns fills the cash-specific data object with the fields shared by every form.
   return vc.getDadosComuns(mb);
}


/**     Retornar o tipo da forma de recebimento.
 *
 *     @return Forma de Recebimento.
 *     @see #getNomeTipo
 *     @see #getCodTipo
 */
public int getTipo(){
    // Type code 1 identifies cash. Each subclass returns its own distinct value.
    return 1;
}

public static void main(String[] args) {
}

/**  Realizado o pagamento em dinheiro, independentemente do valor recebido, ele sera aceito! Nao pode haver
 *   parcelas para este tipo de pagamento, isto e, elas nao sao possiveis.
 *
 *
 *   @throws ExcecaoFormasRecebimentoInvalida
 *   @return enumeration
 *   @param valor
 *   @param parcelas
 *   @param pre
 *   @param moeda
 */
public Enumeration processaRecebimento(CSIBigDecimal valor,int parcelas,Enumeration enu, DadosRecebimento pre, Moeda moeda)
throws ExcecaoFormasRecebimentoInvalida {

    // A value of zero passes. Only negative values are rejected.
    if(valor.lesser(CSIBigDecimal.getZero())){
        throw new ExcecaoFormasRecebimentoInvalida(MENOR_ZERO);
    }

    if(parcelas<0){
        throw new ExcecaoFormasRecebimentoInvalida(NUM_INVAL);
    }else{
        // With zero parcels, any pending parcel data is incompatible. Positive parcel counts skip
        // this check, and their parcel data is ignored.
        if(parcelas==0){
            if(enu.hasMoreElements()){
                throw new ExcecaoFormasRecebimentoInvalida(PARC_INCOMPATIVEIS);
            }
        }
    }

    //se a moeda for nula
    if (moeda == null){
        throw new ExcecaoFormasRecebimentoInvalida(MOEDA_INEXIS);
    }




    // Cash always yields exactly one RecebimentoDinheiro for the full value, whatever parcels were
    // given.
    Vector vetorAux = new Vector();
    vetorAux.addElement(new RecebimentoDinheiro(valor));
    return vetorAux.elements();

}

/**
 * Persistence metadata looked up by the fully qualified class name. The string must change if the
 * class is renamed or moved.
 */
static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.recebimentos.FormaDinheiro");

public void initializeContents(com.odi.GenericObject me) {
    com.odi.ClassInfo myOdiClassInfoInstance = FormaDinheiro.myOdiClassInfoInstance;
    super.initializeContents(me);
}

public void flushContents(com.odi.GenericObject me) {
    com.odi.ClassInfo myOdiClassInfoInstance = FormaDinheiro.myOdiClassInfoInstance;
    super.flushContents(me);
}

public void clearContents() {
    super.clearContents();
}

/**
 * Used by the persistence layer to create an empty instance before loading its stored fields.
 */
public FormaDinheiro(com.odi.ClassInfo driver) {
    super(driver);
}

}
