/*
 * Command-line tool that makes a fiscal category hold only one given ICMS fiscal figure. Option 0
 * works on the local products database through the shared concentrador. Option 1 builds the
 * database path for a given store from the configured url. The figure is looked up in one bank
 * transaction. In a second transaction, every figure is removed from the category and the given
 * one is added, then the change is committed. Errors print a stack trace and roll back.
 */
package com.fensaro.qg.padrao;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.CADConfigBdProdutos;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tributos.CadastroCategoriasFiscais;
import com.fensaro.info.tributos.CadastroFigurasFiscais;
import com.fensaro.info.tributos.CategoriaFiscalICMS;
import com.fensaro.info.tributos.FiguraFiscal;
import com.fensaro.info.tributos.FiguraFiscalICMS;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.tributos.CADCategoriasFiscais;
import com.fensaro.services.dal.produtos.tributos.CADFigurasFiscais;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.util.Enumeration;

public class AlteraCatFiscal
{
    public static void main (String[] args)
    {
        AlteraCatFiscal inst = new AlteraCatFiscal(args);

        // The || checks stop before args[0] is read when args is null or empty. Only "0" or "1"
        // passes; the non-short-circuit | evaluates both comparisons.
        if ((args == null) || (args.length <= 0) || ((args[0].equalsIgnoreCase("0") | args[0].equalsIgnoreCase("1")) == false))
        {
            System.out.println("ESCOLHA A OPCAO DESEJADA:\n");
            System.out.println(" - 0: alterar a categoria fiscal do banco local");
            System.out.println(" - 1: alterar a categoria fiscal do banco de uma loja especifica");
            System.exit(0);
        }

        if (args[0].equalsIgnoreCase("0"))
        {
            // Option 0 needs the option, the category code and the figure code; extra arguments
            // are ignored.
            if (args.length < 3)
            {
                System.out.println("INFORME OS SEGUINTES DADOS ADICIONAIS:\n");
                System.out.println(" - codigo da categoria fiscal");
                System.out.println(" - codigo da figura fiscal");
                System.exit(0);
            }

            inst.alteraCatFiscal(args);
        }
        else
        {
            // Option 1 also needs the store code, which is read from args[3].
            if (args.length < 4)
            {
                System.out.println("INFORME OS SEGUINTES DADOS ADICIONAIS:\n");
                System.out.println(" - codigo da categoria fiscal");
                System.out.println(" - codigo da figura fiscal");
                System.out.println(" - codigo da loja (Com 4 digitos)");
                System.exit(0);
            }

            inst.alteraCatFiscal(args);
        }
        
        System.exit(0);
    }

    //******************************************************************
    private static ConcentradorCadastrosComponente concentradorCadastros    = new ConcentradorCadastrosComponente();
    
	/**
	 * Returns the shared static concentrador, creating a new one only when the field is null.
	 */
	public ConcentradorCadastrosComponente getConcentrador() 
	{
	    if (concentradorCadastros == null) 
        {
	    	concentradorCadastros = new ConcentradorCadastrosComponente();
	    }        
        
        return concentradorCadastros;
	}	    	
    //******************************************************************
     
    private String[] args;

    public AlteraCatFiscal(String[] args)
    {
        this.args = args;
    }

    /**
     * Runs in three stages: read the codes, choose the database and cadastros for the option, then
     * run the figure lookup and the category update in two bank transactions.
     */
    public void alteraCatFiscal(String[] args)
    {
        CSIDebug.println("AlteraCatFiscal.alteraCatFiscal() - INICIO");
        CADBancoProdutos bancoProdutos = null;
        CadastroCategoriasFiscais categorias = null;
        CadastroFigurasFiscais figuras = null;
        String codOpcao = args[0];
        String codCategoria = "", codFigura = "", codLoja = "";

        try
        {
            // If called with too few arguments, the index error lands in the catch below, which
            // prints a message and exits with status 0.
            codCategoria = args[1];
            codFigura = args[2];

            if (codOpcao.equalsIgnoreCase("1"))
            {
                codLoja = args[3];
            }
        }
        catch (Throwable e)
        {
            System.out.println("UM DOS VALORES PASSADOS COMO PARAMETRO NA ESTA CORRETO.");
            System.out.println("VERIFIQUE OS SEUS VALORES E TENTE NOVAMENTE.");
            System.exit(0);
        }

        try
        {
            if (codOpcao.equalsIgnoreCase("1"))
            {
                // Example: a url of /dados/produtos/banco with store 0012 gives the directory
                // /dados/produtos/0012/ and the file banco.
                String[] dirArq = montaCaminhoDiretorio(CADConfigBdProdutos.getDescricao("url"), codLoja);
                bancoProdutos = new CADBancoProdutos(dirArq[0], dirArq[1]);

                categorias = new CadastroCategoriasFiscais(new CADCategoriasFiscais(bancoProdutos));
                figuras = new CadastroFigurasFiscais(new CADFigurasFiscais(bancoProdutos));
            }
            else
            {                
    			bancoProdutos = getConcentrador().getCadastroBancoProdutos();
                categorias = getConcentrador().getCadastroCategoriasFiscais();
                figuras = getConcentrador().getCadastroFigurasFiscais();
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            System.out.println("ERRO NA INSTANCIACAO DO BANCO DE PRODUTOS.");
            System.exit(0);
        }

        try
        {
            bancoProdutos.beginTransaction(6);

            System.out.println(new StringBuffer("BUSCANDO FIGURA DE CODIDO ")
                .append(codFigura).toString());

            // The figure lookup has its own bank transaction, committed before the category is
            // touched, so a non-ICMS figure exits without changing the category.
            FiguraFiscal f = (FiguraFiscal) figuras.busca(new ChaveString(codFigura));
            bancoProdutos.commitTransaction();

            if (f instanceof FiguraFiscalICMS)
            {
                FiguraFiscalICMS fICMS = (FiguraFiscalICMS) f;
                System.out.println("INCLUINDO FIGURA FISCAL NA CATEGORIA FISCAL");
                bancoProdutos.beginTransaction(7);
                System.out.println("BUSCANDO CATEGORIA FISCAL");

                CategoriaFiscalICMS c = (CategoriaFiscalICMS) categorias.busca(new ChaveString(codCategoria));

                // Remove todas as figuras fiscais da categoria, para que ela fique
                // apenas com a figura fiscal passada como parâmetro
                Enumeration enumeration = c.buscaFiguras();
                // The array is sized from the count before any deletion. Keys are collected first
                // and deleted in a separate loop, so the figure collection is not changed while
                // its enumeration is being walked.
                ChaveString[] chaves = new ChaveString[c.getFigurasFiscais().tamanho()];
                FiguraFiscalICMS f1;
                int i = 0;

                while (enumeration.hasMoreElements())
                {
                    f1 = (FiguraFiscalICMS) enumeration.nextElement();
                    chaves[i] = (ChaveString)f1.getChave();
                    i++;
                }
                for (int j=0; j<chaves.length;j++)
                {
                    System.out.println(new StringBuffer("EXCLUINDO FIGURA FISCAL [").append(j).append("]: ")
                                                   .append(chaves[j]).toString());
                    c.getFigurasFiscais().deleta(chaves[j]);
                }

                // Printed after the deletion loop, so it shows what is left in the category just
                // before the new figure is added.
                System.out.println(new StringBuffer("TOTAL DE FIGURAS DA CATEGORIA ANTES: ")
                    .append(c.getFigurasFiscais().tamanho()).toString());

                try
                {
                    // If the figure is already in the category, a message is printed and the flow
                    // still goes on to the commit.
                    c.getFigurasFiscais().inclui(fICMS);
                }
                catch (ExcecaoObjetoJaExistente e)
                {
                    System.out.println(new StringBuffer("******** FIGURA FISCAL [")
                        .append(fICMS.getChaveString()).append("] JA EXISTE NA CATEGORIA FISCAL!! ******** ").toString());
                }

                System.out.println(new StringBuffer("TOTAL DE FIGURAS DA CATEGORIA DEPOIS: ")
                    .append(c.getFigurasFiscais().tamanho()).toString());
                bancoProdutos.commitTransaction();
                System.out.println("CATEGORIA ATUALIZADA COM SUCESSO");
            }
            else
            {
                System.out.println(new StringBuffer("A FIGURA ").append(codFigura)
                    .append(" NAO EH UMA FIGURA ICMS").toString());
                System.exit(0);
            }
        }
        catch (ExcecaoObjetoInexistente e)
        {
            // Covers a missing figure or category. A rollback is attempted and any error from it
            // is ignored.
            e.printStackTrace();
            System.out.println("ERRO NA BUSCA DAS CATEGORIAS / FIGURAS FISCAIS");

            try
            {
                bancoProdutos.rollbackTransaction();
            }
            catch (Exception ex1)
            {
            }
        }
        catch (Exception e)
        {
            // Any other exception, such as a category that does not cast to CategoriaFiscalICMS,
            // gets the same rollback handling. Control then returns to main, which exits with
            // status 0.
            e.printStackTrace();
            System.out.println("ERRO NA BUSCA DAS CATEGORIAS / FIGURAS FISCAIS");

            try
            {
                bancoProdutos.rollbackTransaction();
            }
            catch (Exception ex1)
            {
            }
        }
    }

    private String[] montaCaminhoDiretorio(String diretorio, String loja)
    {
        System.out.println(new StringBuffer("DIRETORIO DO BANCO - ").append(diretorio).toString());

        // Keeps everything up to and including the last separator, then adds the store code and a
        // separator. With no separator present, lastIndexOf is -1, so the directory is just the
        // store code plus a separator.
        String dir = new StringBuffer(String.valueOf(diretorio.
            substring(0, diretorio.lastIndexOf(File.separator) + 1))).append(loja).
            append(File.separator).toString();

        // The file part is whatever follows the last separator, or the whole string when there is
        // none.
        String arq = diretorio.substring(diretorio.lastIndexOf(File.separator) + 1);
        System.out.println(new StringBuffer("DIRETORIO DO BANCO - ").append(dir).toString());

        return (new String[] {dir, arq});
    }
}
