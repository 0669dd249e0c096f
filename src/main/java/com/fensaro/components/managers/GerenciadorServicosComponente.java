package com.fensaro.components.managers;

import com.fensaro.components.Componente;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.info.tributos.CategoriaFiscalICMS;
import com.fensaro.info.tributos.CategoriaFiscalISS;
import com.fensaro.info.tributos.ExcecaoCategoriaFiscalInvalida;
import com.fensaro.info.tributos.ExcecaoFiguraFiscalInexistente;
import com.fensaro.info.tributos.FiguraFiscal;
import com.fensaro.info.tributos.FiguraFiscalISS;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoProdutoInconsistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Static helpers shared by components: tax entry and percentage lookup, the store's UF cached in a
 * static field, object serialization to files, and variable-quantity detection.
 */
public final class GerenciadorServicosComponente
{
    /*--------------------------------------------------------------------------------------------
    Método...: buscaEntrada
    Assunto..: Método que dado um produto e uma UF recupera a figura fiscal e devolve o percentual
               correspondente (ou a sigla da situação tributária).
    Entrada..: Produto -> prod      -> Produto que se deseja buscar o percentual
               String  -> uf        -> UF para a qual o produto está sendo vendido
    Saída....: String  -> entrada   -> percentual da figura fiscal correspondente
    Exceções.: ExcecaoFiguraFiscalInexistente, ExcecaoCategoriaFiscalInvalida
    --------------------------------------------------------------------------------------------*/
    public static final String buscaEntrada( Produto prod, String uf ) 
        throws ExcecaoFiguraFiscalInexistente, ExcecaoCategoriaFiscalInvalida
    {
        String entrada = null;
        CategoriaFiscalFrenteLoja catFis = prod.getCategoriaFiscalFrenteLoja();
        FiguraFiscalISS fig = null;
        if( catFis != null )
        {
            if(((CategoriaFiscal)catFis).getTipo().equals("ICMS"))
            {
                // ICMS categories look up the tax figure by the code "512" and the UF; any other
                // type is treated as ISS and looked up by UF alone.
                fig = ((CategoriaFiscalICMS)catFis).buscaFiguraFiscal("512",uf);
            }
            else
            {
                fig = ((CategoriaFiscalISS)catFis).buscaFiguraFiscal(uf);
            }
        }
        else throw new ExcecaoCategoriaFiscalInvalida("CFPAPO07");
        // Se a situacao tributária for diferente de 'T' (tributação) a entrada que devera ser
        // enviada à MCN deverá ser a sigla da situacao tributária (i.e. I,N,F); caso contrário
        // deve-se enviar como entrada o percentual da figura fiscal de acordo com a UF informada.
        if( ((FiguraFiscal)fig).getSituacaoTributaria().equals("T") )
        {
            entrada = fig.getPercentualImposto().getChaveString();
        }
        else
        {
            entrada = ((FiguraFiscal)fig).getSituacaoTributaria();
        }
        return entrada;
    }
    
    /*--------------------------------------------------------------------------------------------
    Método...: buscaPercentual
    Assunto..: Método que dado um produto e uma UF recupera a figura fiscal e devolve o percentual
               correspondente.
    Entrada..: Produto -> prod      -> Produto que se deseja buscar o percentual
               String  -> uf        -> UF para a qual o produto está sendo vendido
    Saída....: CSIBigDecimal -> perc-> percentual da figura fiscal correspondente
    Exceções.: ExcecaoFiguraFiscalInexistente, ExcecaoCategoriaFiscalInvalida
    --------------------------------------------------------------------------------------------*/
    public static final CSIBigDecimal buscaPercentual( Produto prod, String uf ) 
        throws ExcecaoCategoriaFiscalInvalida,ExcecaoFiguraFiscalInexistente
    {
        // Starts at zero so any non-"T" situation yields zero.
        CSIBigDecimal perc = CSIBigDecimal.getZero();
        CategoriaFiscalFrenteLoja catFis = prod.getCategoriaFiscalFrenteLoja();
        FiguraFiscalISS fig = null;
        if( catFis != null )
        {
            if(((CategoriaFiscal)catFis).getTipo().equals("ICMS")){
                // Same lookup rule as buscaEntrada: code "512" plus UF for ICMS, UF only
                // otherwise.
                fig = ((CategoriaFiscalICMS)catFis).buscaFiguraFiscal("512",uf);
            }
            else{
                fig = ((CategoriaFiscalISS)catFis).buscaFiguraFiscal(uf);
            }
        }
        else throw new ExcecaoCategoriaFiscalInvalida("CFPAPO07");
        // Se a situacao tributária for diferente de 'T' (tributação) o percentual correspondente 
        // sera zero
        if( ((FiguraFiscal)fig).getSituacaoTributaria().equals("T") )
        {
            // Only the "T" situation carries a real percentage; I, N and F all map to zero below.
            perc = fig.getPercentualImposto().getPercentual().getPercentual();
        }
        else
        {
            perc = CSIBigDecimal.getZero();
        }
        return perc;
    }
    
    /*--------------------------------------------------------------------------------------------
    Método...: buscaUF
    Assunto..: Método que recupera o campo UF do banco de dados.
    Entrada..: Componente -> componente -> componente que fornece a configuração e os cadastros
    Saída....: String -> UF da loja
    Exceções.: ExcecaoP2k
    --------------------------------------------------------------------------------------------*/
    public static final String buscaUF( Componente componente ) throws ExcecaoP2k
    {
        //pega o código da loja a partir da configuração
        String codigoLoja = componente.getConfiguracao().getCodigoLoja();
        
        // The returned value is discarded; the call is kept only for whatever side effect it has
        // before the cache check.
        componente.getPerifericos().getCmos();
        
        //só pega pelo banco se a UF ainda não foi carregada
        if( uf == null || (uf != null && uf.length() == 0 )){
            Loja loja = null;
            CADBancoLojas  banco;
            CadastroLoja cad;
            try{
                // Failing to get the registries is reported to the component as a database error
                // and the original exception is rethrown.
                banco = componente.getConcentradorCadastros().getCadastroBancoLojas();
                cad   = componente.getConcentradorCadastros().getCadastroLoja();
            }
            catch( ExcecaoP2k p2k)
            {
                TransacaoErroBd err =
                        TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados",
                                p2k,
                                componente.getEstadoMacroOperacao(),
                                new String[]{GerenciadorServicosComponente.class.getName()},
                                componente.getNumeroTransacao(),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(err);
                throw p2k;
            }
            try{
                // The store read runs inside its own transaction so a failure can be rolled back
                // before the error is reported.
                banco.beginTransaction(6);
                loja = (Loja)cad.busca( new ChaveString( codigoLoja ) );
                banco.commitTransaction();
            }
            catch( ExcecaoP2k p2k)
            {
                // Rollback errors are swallowed so the original exception is the one rethrown.
                try{banco.rollbackTransaction();}catch(Exception ex){}
                TransacaoErroBd err =
                        TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados",
                                p2k,
                                componente.getEstadoMacroOperacao(),
                                new String[]{GerenciadorServicosComponente.class.getName()},
                                componente.getNumeroTransacao(),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(err);            
                throw p2k;
            }
            // Assumes the store was found and has an address; the cache is filled only after a
            // successful commit.
            uf = loja.getEndereco().getUF();
            CSIDebug.println("GerenciadorServicosComponente :: buscaUF() :: Pegou o uf do banco!!!", 3);
        }
        CSIDebug.println("GerenciadorServicosComponente :: buscaUF() :: " +
        		"uf = " + uf, 3);

        return uf;
    }
    
    /**
     * Starts empty rather than null, which buscaUF treats the same way: not yet loaded.
     */
    private static String uf = "";

    /*--------------------------------------------------------------------------------------------
    Constantes relativas à modalidade de venda de um produto
    --------------------------------------------------------------------------------------------*/
    private static final String LITRO  = "LT";
    private static final String METRO  = "MT";
    private static final String QUILO  = "KG";
    
    /*--------------------------------------------------------------------------------------------
    Métodos utilitários para leitura e escrita de arquivos
    --------------------------------------------------------------------------------------------*/
	public static final void apagaArquivo(String diretorio, String nome)
	throws ExcecaoNaoLocal
	{
		// Directory and name are joined by plain concatenation, so the directory must already end
		// with a separator.
		File arquivo = new File(diretorio+nome);
        // apaga arquivo (se houver)
		if(arquivo.exists())
			arquivo.delete();
	}
	
    /**
     * Reads one serialized object from diretorio+nome; a missing file raises
     * ExcecaoObjetoInexistente wrapped in ExcecaoNaoLocal, and any read or class error is wrapped
     * in ExcecaoLocal.
     */
    public static final Object leObjetoDoArquivo(String diretorio, String nome)
    throws ExcecaoNaoLocal
    {
    	FileInputStream fis = null;
    	ObjectInputStream ois = null;
    	Object objeto = null;
    	
    	try
    	{
                File arquivo = new File(diretorio+nome);
                //checa se arquivo existe...
                if( !arquivo.exists() )
                {
                    throw new ExcecaoNaoLocal( new ExcecaoObjetoInexistente() );
                }
                try
                {
                    fis = new FileInputStream(diretorio+nome);
                    ois = new ObjectInputStream(fis);
                    objeto = ois.readObject();
                }
                catch( Exception e )
                {
                    e.printStackTrace();
                    throw new ExcecaoNaoLocal( new ExcecaoLocal("",e) );
                }
    	}
    	finally
    	{
            try
            {
                // Streams are closed only when both were opened; if the ObjectInputStream header
                // read fails, the file stream is left to be released elsewhere.
                if( (ois != null) && (fis != null) )
                {
                    ois.close();
                    fis.close();
                    ois = null; fis = null;
                }
            }
            catch( IOException e ) 
            { 
                throw new ExcecaoNaoLocal( new ExcecaoLocal("",e) ); 
            }
    	}
        return objeto;
    }
    
    /*--------------------------------------------------------------------------------------------
    Método...: escreveObjetoNoArquivo
    Assunto..: Grava o objeto serializado no arquivo dir+nome, criando o diretório se preciso.
    Entrada..: String -> dir, String -> nome, Serializable -> objeto
    Saída....: 
    Exceções.: ExcecaoNaoLocal
    --------------------------------------------------------------------------------------------*/
    public static final void escreveObjetoNoArquivo( String dir, String nome, 
                                                     Serializable objeto )
    throws ExcecaoNaoLocal
    {	
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;

        File diretorio = new File( dir );
        // Only the last directory level is created; a missing parent makes mkdir fail quietly and
        // the write then fails with an IOException.
        if( diretorio!= null && !diretorio.exists() )
        {
            diretorio.mkdir();
        }
        File arquivo = new File( dir + nome );

        try
        {
            //cria arquivo
            fos = new FileOutputStream( dir+nome );
            oos = new ObjectOutputStream( fos );
            oos.writeObject( objeto );
        }
        catch( IOException e )
        {
            throw new ExcecaoNaoLocal( new ExcecaoLocal("",e) );
        }
        finally
        {
            try
            {
                // Flushing before closing ensures the serialized bytes reach the file stream; the
                // file stream is closed separately afterwards.
                if( oos != null )
                {
                    oos.flush();
                    oos.close();   // fecha object output stream
                    oos = null;
                }
                if( fos != null )
                {
                    fos.close();   // fecha file output stream
                    fos = null;
                }
            }
            catch( IOException e ){ throw new ExcecaoNaoLocal( new ExcecaoLocal("",e) ); }
        }
    }
    
    /*--------------------------------------------------------------------------------------------
    Método...: ePesoVariavel
    Assunto..: Indica se o produto é vendido por quantidade variável (metro, quilo ou litro),
               segundo a sua modalidade.
    Entrada..: Produto -> prod  ->  Produto que se deseja verificar
    Saída....: boolean
               true -> Produto vendido por peso/medida variável
               false-> caso contrário
    Exceções.: ExcecaoProdutoInconsistente se o produto não tiver modalidade
    --------------------------------------------------------------------------------------------*/
    public static final boolean ePesoVariavel( Produto prod ) 
        throws ExcecaoProdutoInconsistente 
    {
        String modalidade = prod.getModalidade();
        // A null modality is treated as an inconsistent product rather than as fixed quantity.
        if( modalidade == null )
        {
            throw new ExcecaoProdutoInconsistente("");
        }
        CSIDebug.println("GerenciadorServicosComponente :: ePesoVariavel :: modalidade = " + modalidade);
        // Only LT, MT and KG count; comparison is exact and case-sensitive.
        if( modalidade.equals(METRO) || modalidade.equals(QUILO) || modalidade.equals(LITRO) )
        {
            return true;
        }
        return false;
    }
    
}
