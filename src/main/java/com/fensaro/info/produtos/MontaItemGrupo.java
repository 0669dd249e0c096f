/*
 * Converts DadosItemGrupo input into ItemGrupo objects and passes them to the CadastroItemGrupo
 * store given at construction. inclui builds a fresh item through monta and stores it. atualiza
 * first runs altera, which loads the stored item and overwrites only the flagged fields, then
 * writes the result back. exclui loads the item and deletes it only when no products are attached,
 * while consulta and getChave work from a ChaveString built from the codigo. getBancosUtilizados
 * maps operation codes to a one-element TipoTransacaoBanco array, independent of the store.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIDebug;

public class MontaItemGrupo implements IntManutencaoDados{

    /**
     * Store that every lookup, insert, update and delete goes through; it is assigned only in the
     * constructor, so a null store fails at the first call that uses it.
     */
    private CadastroItemGrupo cadItem;


    public MontaItemGrupo(CadastroItemGrupo novoCad) {
        cadItem = novoCad;
    }        


    /**
     * Loads the stored item by codigo and copies onto it the incoming fields whose Dado is present
     * and marked getAltera. Nothing is persisted here, which is why atualiza must call
     * cadItem.atualiza afterwards. The cast assumes the caller already checked that elemento is a
     * DadosItemGrupo.
     */
    public ObjetoCadastro altera(DadosGerais elemento, boolean checaVersao)
        throws ExcecaoObjetoInexistente, 
               ExcecaoErroCAD, 
               ExcecaoDadoInvalido{

        ItemGrupo item = null;

        try{
            DadosItemGrupo dadosItem = (DadosItemGrupo) elemento;
            String codigo = dadosItem.getCodigo().getValor();
            // A missing codigo surfaces as the declared ExcecaoObjetoInexistente, which is not
            // caught below and reaches the caller unchanged.
            item = cadItem.busca(new ChaveString(codigo));

            if ((( (ObjetoCadastro) item).getNumeroVersao() == ((DadosGerais) dadosItem).getNumeroVersao() && 
                checaVersao == true) || 
                 checaVersao == false) {

                // Fields that are absent or not flagged keep their stored values, so a partial
                // update touches only what the client marked.
                if (dadosItem.getDescricaoCompacta() != null && ((Dado) dadosItem.getDescricaoCompacta()).getAltera()){
                    item.setDescricaoCompacta 
                        (dadosItem.getDescricaoCompacta().getValor());
                }

                if (dadosItem.getControleEstoque() != null && ((Dado) dadosItem.getControleEstoque()).getAltera()){                    
                    item.setControleEstoque(dadosItem.getControleEstoque().getValor());
                }

                if (dadosItem.getControleDescricao() != null && ((Dado) dadosItem.getControleDescricao()).getAltera()){
                    item.setControleDescricao(dadosItem.getControleDescricao().getValor());            
                }

                if (dadosItem.getControlePreco() != null && ((Dado) dadosItem.getControlePreco()).getAltera()){
                    item.setControlePreco(dadosItem.getControlePreco().getValor());            
                }

                if (dadosItem.getDescricaoCompleta() != null && ((Dado) dadosItem.getDescricaoCompleta()).getAltera()){
                    item.setDescricaoCompleta(dadosItem.getDescricaoCompleta().getValor());              
                }                             

                return item;

            } else {
                throw new ExcecaoVersaoIncorreta();
            }
        } catch (ExcecaoStringInvalido e){
            throw new ExcecaoDadoInvalido(e);
        } catch (ExcecaoVersaoIncorreta e){            
            throw new ExcecaoErroCAD(e);
        }
    }


    public void atualiza(DadosGerais dado, boolean checaVersao) 
    throws ExcecaoErroCAD,
           ExcecaoObjetoInexistente,
           ExcecaoDadoInvalido {

        if (dado != null && dado instanceof DadosItemGrupo){
            
            // The merge must run before the store update, because cadItem.atualiza receives the
            // already-modified stored instance.
            ItemGrupo itemGrupo = (ItemGrupo) altera(dado, checaVersao);
            cadItem.atualiza(itemGrupo);
        }
        else {
            throw new ExcecaoDadoInvalido("TG40","ItemGrupo",null);
        }
    }

 
    public boolean consulta(DadosGerais dado) 
            throws ExcecaoErroCAD, 
                   ExcecaoDadoInvalido {

        if (dado != null && dado instanceof DadosItemGrupo){

            // The key holds only the codigo text, so two inputs with the same codigo address the
            // same record.
            ChaveString chave = (ChaveString) getChave(dado);
            // Returns the store's answer directly, without loading the item or checking versions.
            return cadItem.consulta(chave);
        }
        else {
            throw new ExcecaoDadoInvalido("TG40","ItemGrupo",null);
        }
    }


    /**
     * Deletion is refused while the group still has products. Example: an item whose product set
     * has 2 entries throws ExcecaoIntegridadeReferencial with "INTREF_ITEMGRUPO_PRODUTO" and
     * nothing is removed. A null or empty set lets exclui proceed.
     */
    public void exclui(DadosGerais dado)
            throws ExcecaoIntegridadeReferencial, 
                   ExcecaoErroCAD, 
                   ExcecaoObjetoInexistente, 
                   ExcecaoDadoInvalido  {
        
        if (dado != null && dado instanceof DadosItemGrupo){

            ChaveString chave = (ChaveString) getChave(dado);
            ItemGrupo item = cadItem.busca(chave);
            ConjuntoProduto conjProd = item.getProdutos();

            if (conjProd != null && conjProd.tamanho() > 0){
                throw new ExcecaoIntegridadeReferencial("INTREF_ITEMGRUPO_PRODUTO");
            }
            else{
                cadItem.exclui(chave);
            }
        } 
        else{
            throw new ExcecaoDadoInvalido("TG40","ItemGrupo",null);
        }
    }


    public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
        
        if (dado != null && dado instanceof DadosItemGrupo){
            // getCodigo must be non-null here; the key is only its value wrapped in a ChaveString.
            Chave chave = new ChaveString(((DadosItemGrupo) dado).getCodigo().getValor());
            return chave;
        } else {
            throw new ExcecaoDadoInvalido("TG40","ItemGrupo",null);
        }
    }

 
    public void inclui(DadosGerais dado) 
    throws ExcecaoErroCAD, 
           ExcecaoDadoInvalido,
           ExcecaoObjetoJaExistente {

        if (dado != null && dado instanceof DadosItemGrupo){
            cadItem.inclui((ItemGrupo) monta(dado));
        } else {
            throw new ExcecaoDadoInvalido("TG40","ItemGrupo",null);
        }
    }


    /**
     * Builds a new ItemGrupo from the input. Unlike altera, it copies every field that is present,
     * whether or not it is flagged, except the two dates, which also require getAltera. The
     * start-of-validity date is mandatory, so inclui never stores an item without it. The cast
     * relies on inclui having checked the input type.
     */
    public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido{

        CSIDebug.println("#### MontaItemGrupo.monta(...) ##INICIO##");
        DadosItemGrupo dadosItem = (DadosItemGrupo) dado;      
        ItemGrupo item = null;  

        
        try{
            // codigo
            CSIDebug.println("\t3");

            String codigo;
            // A missing Dado or an empty codigo makes the store supply the identifier. Example:
            // codigo "" gives the key from cadItem.getIdentificador(), while "A1" is used as
            // given.
            if (dadosItem.getCodigo() != null && !"".equals(dadosItem.getCodigo().getValor())) {
                codigo = dadosItem.getCodigo().getValor();
            } else {
                codigo = cadItem.getIdentificador();
            }
            CSIDebug.println("\t4");           
            item = new ItemGrupo(codigo);
            CSIDebug.println("\t5");

            // controle de descricao
            if (dadosItem.getControleDescricao() != null) {

                item.setControleDescricao(dadosItem.getControleDescricao().getValor());
            }
            CSIDebug.println("\t6");
            // controle de estoque
            if (dadosItem.getControleEstoque() != null) {                
                item.setControleEstoque(dadosItem.getControleEstoque().getValor());
            }
            CSIDebug.println("\t7");
            // controle de precos
            if (dadosItem.getControlePreco() != null) {
                item.setControlePreco(dadosItem.getControlePreco().getValor());                
            }
            CSIDebug.println("\t8");
            // descricao completa
            if (dadosItem.getDescricaoCompleta() != null && 
                dadosItem.getDescricaoCompleta().getValor() != null) {
                item.setDescricaoCompleta(dadosItem.getDescricaoCompleta().getValor());
            }
            CSIDebug.println("\t9");
            // descricao compacta
            if (dadosItem.getDescricaoCompacta() != null && 
                dadosItem.getDescricaoCompacta().getValor() != null) {
                item.setDescricaoCompacta(dadosItem.getDescricaoCompacta().getValor());
            }
            CSIDebug.println("\t10");
            // precos
            Precos precos;
            if (dadosItem.getPrecos() != null && 
                dadosItem.getPrecos().getValor() != null) {
                // The four price values are copied into a new Precos rather than attaching the
                // incoming object.
                precos = new Precos(dadosItem.getPrecos().getValor().getPrecoCusto(),
                                    dadosItem.getPrecos().getValor().getPrecoTransferencia(),
                                    dadosItem.getPrecos().getValor().getPrecoVenda(),
                                    dadosItem.getPrecos().getValor().getPrecoPadrao());
                item.setPrecos(precos);                                      
                
            }
            
            //data inicio validade
            if (((DadosGerais)dadosItem).getDataInicioValidade() != null &&
                ((Dado)((DadosGerais)dadosItem).getDataInicioValidade()).getAltera() == true) {
			
			    // An unparsable or rejected date is reported to callers as ExcecaoDadoInvalido,
			    // wrapping the original ExcecaoDataInvalida.
			    try {
                  ((ObjetoCadastro)item).setDataInicioValidade(((DadosGerais)dadosItem).getDataInicioValidade().getValor());			
                } 
				catch (ExcecaoDataInvalida ed) {	

                  throw new ExcecaoDadoInvalido(ed);
				}
            } else {

                   // Reached when the date is absent or not flagged; code PR81 stops the build
                   // before the last-change date is read.
                   throw new ExcecaoDadoInvalido("PR81", null, "Data de início de validade não informada.");
            }
			
          	// data ultima alteracao.
          	CSIDebug.println("\t2");
          	// The last-change date is optional: when it is missing or unflagged, the item keeps
          	// whatever value ItemGrupo starts with.
          	if (((DadosGerais)dadosItem).getDataUltimaAlteracao() != null &&
            	((Dado)((DadosGerais)dadosItem).getDataUltimaAlteracao()).getAltera() == true) {
			
		  		try {
		  			((ObjetoCadastro)item).setDataUltimaAlteracao(((DadosGerais)dadosItem).getDataUltimaAlteracao().getValor());
			
		  		} 
				catch (ExcecaoDataInvalida ed) {	
				
		  			throw new ExcecaoDadoInvalido(ed);
		  		}
          	}           
        } catch (ExcecaoStringInvalido e){
            throw new ExcecaoDadoInvalido(e);
        }
        
        // This debug dump runs only after a successful build, since every failure above throws
        // first.
        CSIDebug.println("\t"+item.getDescricaoCompacta());    
        CSIDebug.println("\t"+item.getDescricaoCompleta());
        CSIDebug.println("\t"+item.getControleEstoque());
        CSIDebug.println("\t"+item.getControleDescricao());
        CSIDebug.println("\t"+item.getControlePreco());
        CSIDebug.println("\t"+item.getCodigo());
        CSIDebug.println("\t"+item.getPrecos());
        CSIDebug.println("#### MontaItemGrupo.monta(...) ##FIM##");
        
        return item;

    }    


    /**
     * Maps the operation code to the transaction/bank pair that the operation uses; the dado
     * argument is not read. Example: 2 gives one entry (103, 7) and 1006 gives one entry (103, 6).
     */
    public TipoTransacaoBanco[] getBancosUtilizados(int operacao, 
                                                    DadosGerais dado) 
                                                    throws ExcecaoParametroInvalido{

        TipoTransacaoBanco[] retorno;

        switch(operacao){
            
            // Codes 1, 2 and 3 share the pair (103, 7); codes 6, 1005, 1006 and 1007 share (103,
            // 6).
            case 1:               
                retorno = new TipoTransacaoBanco[1];

                retorno[0] = new TipoTransacaoBanco(103, 7);                
                break;
                
            case 2:
                retorno = new TipoTransacaoBanco[1];

                retorno[0] = new TipoTransacaoBanco(103, 7);
                break;

            case 3:
                retorno = new TipoTransacaoBanco[1];

                retorno[0] = new TipoTransacaoBanco(103, 7);
                break;

            case 6:
                retorno = new TipoTransacaoBanco[1];

                retorno[0] = new TipoTransacaoBanco(103, 6);
                break;

            case 1005:
                retorno = new TipoTransacaoBanco[1];

                retorno[0] = new TipoTransacaoBanco(103, 6);
                break;

            case 1006:
                retorno = new TipoTransacaoBanco[1];

                retorno[0] = new TipoTransacaoBanco(103, 6);
                break;

            case 1007:
                retorno = new TipoTransacaoBanco[1];

                retorno[0] = new TipoTransacaoBanco(103, 6);
                break;

            // Any other code, including 4 and 5, is rejected, so retorno is always assigned before
            // the return.
            default:
                throw new ExcecaoParametroInvalido();

        }
        
        // The array always has exactly one element.
        return retorno;
    }


    
}
