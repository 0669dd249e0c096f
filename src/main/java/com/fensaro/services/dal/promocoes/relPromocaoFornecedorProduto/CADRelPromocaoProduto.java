/*
 * Provides the storage operations for promotion–supplier–product relations, each one delegating to
 * the matching generic method inherited from CADGenerico and casting results to the relation type.
 * The access layer is reached either remotely, through connectAcesso with an entity code, or
 * locally, by wrapping the given bank in an ODI access object. buscaRelPromocaoProdutos sends a
 * search option code plus a positional argument array. main loads test relations through the
 * component concentrator, with one transaction per promotion.
 */
package com.fensaro.services.dal.promocoes.relPromocaoFornecedorProduto;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.promocoes.CadastroRelPromocaoProduto;
import com.fensaro.info.promocoes.ChaveRelPromocaoFornecedorProduto;
import com.fensaro.info.promocoes.RelPromocaoFornecedorProduto;
import com.fensaro.info.promocoes.RepositorioRelPromocaoProduto;
import com.fensaro.services.dal.CADGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.IntAcessoCadastro;
import com.fensaro.services.dal.IntBancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.dal.promocoes.CADBancoPromocoes;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;

public class CADRelPromocaoProduto extends CADGenerico implements RepositorioRelPromocaoProduto
{
 
    /**
     * The bank is handed straight to the superclass, and any ExcecaoCADFatal it raises propagates
     * unchanged.
     */
    public CADRelPromocaoProduto(IntBancoDAL banco) throws ExcecaoCADFatal
    {
       super(banco);
    }
     
    public void atualiza(RelPromocaoFornecedorProduto relPromFornec) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita
    {
       atualizaGenerico(relPromFornec);
    }
    
    public java.util.Collection busca() throws ExcecaoCADFatal,ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento
    {
       return buscaGenerico();
    }
    
    public RelPromocaoFornecedorProduto busca(ChaveRelPromocaoFornecedorProduto chave) throws ExcecaoCADFatal,ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento
    {
       // buscaGenerico returns a general object for the key, so it is cast to
       // RelPromocaoFornecedorProduto here.
       return (RelPromocaoFornecedorProduto)buscaGenerico(chave);
    }
    
    public java.util.Collection buscaRelPromocaoProdutos(Collection codsProds, Data dataMovimento, String loja) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
    {
       // BUSCA_REL_PROMOCOES_PROD picks the query on the access side, and the arguments are
       // positional: product codes, movement date, store. Reordering the array changes what the
       // access implementation receives at each position.
       return (Collection) buscaGenerico(IntAcessoRelPromocaoProduto.BUSCA_REL_PROMOCOES_PROD,new Object[]{codsProds,dataMovimento,loja});
    }
    
    protected String connect(String ip, IntAcessoBanco banco) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida, NotBoundException
    { 
       // 101: codigo da entidade de rel promocao fornecedor produto
       return getBancoGenerico().connectAcesso(ip,101,banco);
    }
    
    protected IntAcessoCadastro connectLocal(IntAcessoBanco banco) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida
    { 
       // The local path needs banco to be an IntAcessoBancoODI; any other implementation fails
       // this cast with a ClassCastException.
       return new AcessoRelPromocaoProdutoODI((IntAcessoBancoODI)banco);
    }
    
    public boolean consulta(ChaveRelPromocaoFornecedorProduto chave) throws ExcecaoCADFatal,ExcecaoCADNaoHaTransacaoEmAndamento
    { 
      return consultaGenerico(chave);
    }
    
    public void exclui(ChaveRelPromocaoFornecedorProduto chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
    {
      excluiGenerico(chave);
    }
    
    public void inclui(RelPromocaoFornecedorProduto relPromFornecProd) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita
    {
       incluiGenerico(relPromFornecProd);
    }
    
    /**
     * Test loader: for promotions 1 to 100 it opens a transaction, inserts relations for stores 1
     * to 10, and commits. Any exception prints its trace and rolls back the transaction in
     * progress.
     */
    public static void main(String[ ] args)  
    {
      CADBancoPromocoes bancoPromo = null;
      try{
            ConcentradorCadastrosComponente concCad = new ConcentradorCadastrosComponente();
            bancoPromo = concCad.getCadastroBancoPromocoes();
            CadastroRelPromocaoProduto cadastroRelPromoProd = concCad.getCadastroRelPromocaoProduto();
            
            for(int codProm = 1;codProm <= 100;codProm++){
                bancoPromo.beginTransaction(7);
                for(int l = 1;l <= 10;l++){
                        for(int codProd = 100;codProd < 110;codProd++){
                            codProd += codProm;
                            // The store code is built from l with StringUtil.completaString, using
                            // width 4 and fill character '0'.
                            String loja = StringUtil.completaString(String.valueOf(l),4,'0',true) ;
                            // The value is "codProm.l", for example codProm 23 and l 5 give 23.5.
                            // The period for codProm 23 is Data(4, 3, 2003) to Data(13, 4, 2003).
                            // Because codProm stops at 100, the second argument never exceeds 11
                            // for the start or 12 for the end.
                            RelPromocaoFornecedorProduto relPromFornecProd = new RelPromocaoFornecedorProduto(String.valueOf(codProm),loja,String.valueOf(codProd), new CSIBigDecimal(new StringBuffer("").append(codProm).append(".").append(l).toString()),new Periodo(new Data(codProm%10+1,(codProm/10+1),2003),new Data(codProm%10+10,(codProm/10+2),2003)));
                            CSIDebug.println(new StringBuffer(" Incluinto rel promocao prod: ").append(relPromFornecProd.getChaveString()).append(" Dt Ini Vig.: ").append(relPromFornecProd.getVigencia().getInicio().dataToString()).append(" Dt Fim Vig.: ").append(relPromFornecProd.getVigencia().getFim().dataToString()).toString());
                            // An exception here leaves both loops before commitTransaction and
                            // jumps to the catch, which rolls back.
                            cadastroRelPromoProd.inclui(relPromFornecProd);
                        }
                }
                // Committing once per promotion means a later failure rolls back only the
                // promotion in progress, and earlier promotions stay stored.
                bancoPromo.commitTransaction();
          }
      } catch(Exception e){
         e.printStackTrace();
         // bancoPromo is still null if building the concentrator or getting the bank failed, and
         // then there is no transaction to roll back.
         if(bancoPromo != null){
            try{
               // Errors from the rollback are only printed, so main still returns normally.
               bancoPromo.rollbackTransaction();
            }catch(Exception e2) {e2.printStackTrace();}
         }
      }
   }

}
