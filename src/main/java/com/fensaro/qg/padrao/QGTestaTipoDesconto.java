/*
 * Times lookups of the current discount types for pairs of codes given as arguments. In each pair
 * the first code is queried with kind 1 and the second with kind 2, and each duration is logged
 * through CSIDebug under the produto and mercad labels. main fills the two static register fields
 * from a ConcentradorCadastrosP2K before any lookup, which buscaTiposDescProdMerc needs because it
 * uses both fields. Each lookup runs in its own transaction.
 */
package com.fensaro.qg.padrao;

import com.fensaro.info.datas.Data;
import com.fensaro.info.produtos.desconto.CadastroTipoDescontoProdutoMercadologico;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.descontoProdutoMercadologico.CADBancoTipoDescontoProdutoMercadologico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

public class QGTestaTipoDesconto
{
    /**
     * Both are set in main; if buscaTiposDescProdMerc is called before that, it fails on the null
     * field.
     */
    static CADBancoTipoDescontoProdutoMercadologico cadBancoTipoDescProdMerc = null;
    static CadastroTipoDescontoProdutoMercadologico cadTipoDescProdMerc      = null;

    public static void main(String[] args)
    {
        System.out.println("QGTestaTipoDesconto::main() - INICIO");
        QGTestaTipoDesconto tst = new QGTestaTipoDesconto();

        try
        {
            ConcentradorCadastrosP2K conc = new ConcentradorCadastrosP2K();
            cadBancoTipoDescProdMerc = conc.getCadastroBancoTipoDescontoProdMerc();
            cadTipoDescProdMerc      = conc.getCadastroTipoDescontoProdMerc();
            
            // With no arguments only a hint is printed; the run continues and the loop below does
            // nothing.
            if(args.length == 0)
            {
                System.out.println("QGTestaTipoDesconto::main() - Passar os codigos dos produtos como parametros");
            }
            
            Vector vTiposDescProd = null;
            Vector vTiposDescMerc = null;
            VetorString vetorProd = new VetorString();
            vetorProd.incluiArray(args);
            long t1 = 0;
            
            // Arguments are consumed two at a time and a final unpaired one is skipped: with five
            // arguments the pairs are (0,1) and (2,3), and argument 4 is ignored.
            for(int i = 0; i < args.length-1; i+=2)
            {
                // An ExcecaoP2k from either lookup is dropped and the next pair continues; if the
                // first lookup throws, the second lookup of that pair is skipped.
                try
                {
                    t1 = System.currentTimeMillis();
                    vTiposDescProd = tst.buscaTiposDescProdMerc((String) vetorProd.buscaPelaPosicao(i), 1);
                    
                    CSIDebug.println("QGTestaTipoDesconto::main() - tempo busca para produto = " +(System.currentTimeMillis()-t1));
                    
                    t1 = System.currentTimeMillis();
                    vTiposDescMerc = tst.buscaTiposDescProdMerc((String) vetorProd.buscaPelaPosicao(i+1), 2);
                    
                    CSIDebug.println("QGTestaTipoDesconto::main() - tempo busca para mercad = " +(System.currentTimeMillis()-t1));
                }
                catch(ExcecaoP2k p2k)
                {
                }
            }
        }
        catch(ExcecaoCADFatal e)
        {
            // Only a failure while creating the registers or running the loop reaches this
            // message; the program still prints FIM and exits with status 0.
            System.out.println("QGTestaTipoDesconto::main() - Erro CAD Fatal");
        }

        System.out.println("QGTestaTipoDesconto::main() - FIM");
        System.exit(0);
    }

    /**
     * Opens a transaction on the bank register, runs the query through the other register and
     * commits, then returns the query's result as given.
     */
    public Vector buscaTiposDescProdMerc(String codProdMerc, int prodMerc) throws ExcecaoP2k
    {
        CSIDebug.println("MicConsultaTiposDescontoAutomaticos::buscaTiposDescProdMerc - INICIO");
        CSIDebug.println("MicConsultaTiposDescontoAutomaticos::buscaTiposDescProdMerc - codProdMerc = " + codProdMerc);
        CSIDebug.println("MicConsultaTiposDescontoAutomaticos::buscaTiposDescProdMerc - prodMerc = " + prodMerc);
        Vector retorno = null;
        try
        {
            cadBancoTipoDescProdMerc.beginTransaction(6);

            // The fixed arguments "0010", the current date, true and false are the same on every
            // call; only the code and the kind vary.
            retorno = cadTipoDescProdMerc.buscaVigentesPorProdutoMercadologico(codProdMerc, prodMerc, "0010", new Data(), true, false);

            cadBancoTipoDescProdMerc.commitTransaction();
        }
        catch(ExcecaoLocal e)
        {
            // On ExcecaoLocal or ExcecaoNaoLocal the transaction is rolled back, any rollback
            // failure is ignored, and the original exception is rethrown to main.
            try
            {
                cadBancoTipoDescProdMerc.rollbackTransaction();
            }
            catch(Exception e1){/*NAO TRATA*/}
            throw e;
        }
        catch(ExcecaoNaoLocal e)
        {
            try
            {
                cadBancoTipoDescProdMerc.rollbackTransaction();
            }
            catch(Exception e1){/*NAO TRATA*/}
            throw e;
        }
        
        CSIDebug.println("MicConsultaTiposDescontoAutomaticos::buscaTiposDescProdMerc - FIM");
        return retorno;
    }

}
