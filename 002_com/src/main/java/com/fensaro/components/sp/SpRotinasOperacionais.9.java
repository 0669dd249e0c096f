package com.fensaro.components.sp;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.TiposOrigensPreco;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.produtos.DadoPrecoVenda;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtosEP.DadosCargaBalanca;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;

public class SpRotinasOperacionais extends SP
{
    /**
     * Escreve dados em arquivo de integração para um específico
     * tipo de balança - UNILUX (antiga URANO)
     * Os dados do objeto <code>DadosCargaBalanca</code> são
     * acrescentados ao final do arquivo <code>nomeArquivo</code>.
     */
    private void escreveArquivoIntegracaoBalancaUrano1(String nomeArquivo, DadosCargaBalanca dcb)
    {
        CSIDebug.println("SpRotinasOperacionais :: escreveArquivoIntegracaoUrano1 -> INICIO");
        FileOutputStream fileBalanca = null;
        PrintWriter pw = null;
        
        try
        {
            // The file is opened in append mode, so each call adds one record; the caller is the
            // one that empties the file before the first product.
            fileBalanca = new FileOutputStream(nomeArquivo, true);
            pw = new PrintWriter(fileBalanca);
            
            String ean   = "";
            String desc  = "";
            String preco = "";
            String depto = "";
            
            if (dcb.getCodigoAutomacao() != null)
            {
                if (dcb.getCodigoAutomacao().getValor() != null)
                {
                    // Usa os 4 primeiros caracteres; se for
                    // menor que 4 o acerto e' feito abaixo
                    ean = dcb.getCodigoAutomacao().getValor().trim();
                    // Codes shorter than 4 characters are kept whole here and zero-padded to 4
                    // when written, so the code field is always 4 characters wide.
                    if (ean.length() >= 4)
                        ean = ean.substring(0, 4);
                }
            }
            if (dcb.getDescricaoCompacta() != null)
            {
                if (dcb.getDescricaoCompacta().getValor() != null)
                {
                    desc = dcb.getDescricaoCompacta().getValor();
                    
                    // Pega somente 13 caracteres
                    int tam = desc.length();
                    
                    // Longer descriptions are cut to 13 characters; shorter ones are padded to 13
                    // when printed, keeping the following fields at fixed positions.
                    if (tam >= 13)
                        desc = desc.substring(0, 13);
                }
            }
            
            // Any null level of the price chain falls back to a zero price of the same width, so
            // the line layout never shifts.
            if (dcb.getPrecoPraticado() != null
                    && dcb.getPrecoPraticado().getValor() != null
                    && dcb.getPrecoPraticado().getValor().getValor() != null)
            {
                // Formata: 6 digitos de parte inteira, ponto, 2 digitos de parte decimal: XXXXXX.XX
                preco = dcb.getPrecoPraticado().getValor().getValor().toString().trim();
                
                // Tira Char '.' ou ','
                preco = StringUtil.removeChar(preco, '.');
                // Both separators are removed, so the result is the digits of the price with the
                // decimal part included; the layout assumes the value carries exactly two decimal
                // places, e.g. 12.50 becomes 1250 and then 00001250, written as 000012.50.
                preco = StringUtil.removeChar(preco, ',');

                // Completa com zeros para ficar = 8
                preco = StringUtil.completeStringZERO(preco.trim(),8);

                // Insere o ponto decimal
                preco = new StringBuffer().append(preco.substring(0,6)).append(".").append(preco.substring(6,8)).toString();
            }
            else
                preco = "000000.00";
            
            // The validity is read but never written to this layout; the empty block changes
            // nothing.
            if (dcb.getValidade() != null && dcb.getValidade().getValor() != null)
            {
                // Validade não é utilizada neste layout.
            }
            
            // Only the first two characters of the department are used; a shorter or empty value
            // is zero-padded to 2 after the DEPTO prefix.
            if (dcb.getDepartamento() != null)
            {
                if (dcb.getDepartamento().getValor() != null)
                {
                    depto = dcb.getDepartamento().getValor();
                    
                    // Pega somente os dois primeiros dígitos
                    if (depto.length() >= 2)
                        depto = depto.substring(0, 2);
                }
            }
            
            // Field order and the single-space separators define the record layout; changing the
            // order or widths breaks the fixed columns read by the scale.
            pw.print(StringUtil.completeStringZERO(ean, 4));
            pw.print(" ");
            pw.print("0");        // Filler
            pw.print(" ");
            pw.print(StringUtil.completeStringCHAR(desc, 13));
            pw.print(" ");
            pw.print(preco);
            pw.print(" ");
            pw.print("   "); // Filler
            pw.print(" ");
            pw.print("     "); // Filler
            pw.print(" ");
            pw.print("  "); // Filler
            pw.print(" ");
            // parte final
            pw.println(new StringBuffer().append("DEPTO").append(StringUtil.completeStringZERO(depto,2)).toString());
        }
        catch (FileNotFoundException fnfe)
        {
            // Only a missing or unopenable file is caught; the product is then skipped and
            // generation goes on with the next one.
            fnfe.printStackTrace();
        }
        finally
        {
            // Closing the PrintWriter flushes the buffered record; without it nothing printed
            // would reach the file.
            if (pw != null)
                pw.close();

            if (fileBalanca != null)
            {
                try
                {
                    // Closes the underlying stream in case the PrintWriter was never created; a
                    // close failure is ignored.
                    fileBalanca.close();
                }
                catch (IOException e)
                {
                    // Não importa, chamada no final da execução  
                }
            }
        }
    }
    
    /**
     * Escreve dados em arquivo de integração para um específico
     * tipo de balança - URANO (antiga TABELA)
     * Os dados do objeto <code>DadosCargaBalanca</code> são
     * acrescentados ao final do arquivo <code>nomeArquivo</code>.
     */
    private void escreveArquivoIntegracaoBalancaUrano2(String nomeArquivo, DadosCargaBalanca dcb)
    {
        CSIDebug.println("SpRotinasOperacionais :: escreveArquivoIntegracaoUrano1 -> INICIO");
        FileOutputStream fileBalanca = null;
        PrintWriter pw = null;
        
        try
        {
            // Opened in append mode; the caller empties the file once before adding products.
            fileBalanca = new FileOutputStream(nomeArquivo, true);
            pw = new PrintWriter(fileBalanca);
            
            String ean   = "";
            String desc  = "";
            String preco = "";
            
            if (dcb.getCodigoAutomacao() != null)
            {
                if (dcb.getCodigoAutomacao().getValor() != null)
                {
                    // Usa os 4 primeiros caracteres; se for
                    // menor que 4 o acerto e' feito abaixo
                    ean = dcb.getCodigoAutomacao().getValor().trim();
                    // Codes shorter than 4 characters are zero-padded when written, so this field
                    // is always 4 wide.
                    if (ean.length() >= 4)
                        ean = ean.substring(0, 4);
                }
            }
            if (dcb.getDescricaoCompacta() != null)
            {
                if (dcb.getDescricaoCompacta().getValor() != null)
                {
                    desc = dcb.getDescricaoCompacta().getValor();
                    
                    // Pega somente 13 caracteres
                    int tam = desc.length();
                    
                    // The description is cut to 13 characters and padded to 13 when printed.
                    if (tam >= 13)
                        desc = desc.substring(0, 13);
                }
            }
            
            if (dcb.getPrecoPraticado() != null
                    && dcb.getPrecoPraticado().getValor() != null
                    && dcb.getPrecoPraticado().getValor().getValor() != null)
            {
                // Formata: 4 digitos de parte inteira, ponto, 2 digitos de parte decimal: XXXX.XX
                preco = dcb.getPrecoPraticado().getValor().getValor().toString().trim();
                
                // Tira Char '.' ou ','
                preco = StringUtil.removeChar(preco, '.');
                // Same digit extraction as the UNILUX layout, but padded to 6: 12.50 becomes
                // 001250 and then 0012.50.
                preco = StringUtil.removeChar(preco, ',');

                // Completa com zeros para ficar = 6
                preco = StringUtil.completeStringZERO(preco.trim(), 6);

                // Insere o ponto decimal
                preco = new StringBuffer().append(preco.substring(0, 4)).append(".").append(preco.substring(4, 6)).toString();
            }
            else
                preco = "0000.00";
            
                // Each record starts with the fixed prefix *9 followed by the 4-character code;
                // the last two fields are written as constant zeros.
                pw.print("*9");
                pw.print(StringUtil.completeStringZERO(ean, 4));
                pw.print(" ");
                pw.print(StringUtil.completeStringCHAR(desc, 13));
                pw.print(" ");
                pw.print(preco);
                pw.print(" ");
                pw.print("00000000");
                pw.print(" ");
                pw.println("00");
        }
        catch (FileNotFoundException fnfe)
        {
            fnfe.printStackTrace();
        }
        finally
        {
            // Closing the writer flushes the record to the file.
            if (pw != null)
                pw.close();

            if (fileBalanca != null)
            {
                try
                {
                    fileBalanca.close();
                }
                catch (IOException e)
                {
                    // Não importa, chamada no final da execução
                }
            }
        }
    }
    
    /**
     * <b>Descricao </b>: <br>
     * Gera os arquivos da carga da balanca, um diretorio por loja
     * dentro do diretorio do parametro DIRETORIO_CARGA_BALANCA.
     *
     * @param: String codigosLoja: codigos das lojas
     * @param: ParametrosInternacionalizacao param: objeto com parametros da aplicacao
     * @param: String tipoBalanca:
     *
     * 01 - FILIZOLA
     * 02 - TOLEDO
     * 03 - FILIZOLA (com info nutricional)
     * 04 - TOLEDO (com info nutricional)
     * 05 - UNILUX (antiga Urano)
     * 06 - URANO (antiga Tabela)
     */
    public void geraArquivoCargaBalancaR(String[] codigosLoja, ParametrosInternacionalizacao param, String tipoBalanca) throws ExcecaoNaoLocal
    {
        CSIDebug.println(new StringBuffer().append("SpRotinasOperacionais :: geraArquivoCargaBalanca -> tipoBalanca = ").append(tipoBalanca).toString());

        try
        {
            // Pega via DAL os produtos de peso variavel das lojas informadas
            ResultQueryLight resQuery = FabricaDALEP.getCadastroProduto().buscaProdPesoVariavelEmLojas(codigosLoja);
            
            // Obtem o Diretorio que sera criado o arquivo de Carga da Balanca
            String diretorioCargaBalanca = ParametrosGerais.getDescricao("DIRETORIO_CARGA_BALANCA");

            CSIDebug.println(new StringBuffer().append("SpRotinasOperacionais :: geraArquivoCargaBalanca ->Vai verificar diretorio:").append(diretorioCargaBalanca).toString());
            // Verifica se os deretorios existem, se não existir cria.
            StringTokenizer stCargaB = new StringTokenizer(diretorioCargaBalanca, File.separator);
            
            String path = "";
            while(stCargaB.hasMoreElements())
            {
                path = new StringBuffer().append(path).append(File.separator).append((String)stCargaB.nextElement()).toString();
                CSIDebug.println(new StringBuffer().append("SpRotinasOperacionais :: geraArquivoCargaBalanca ->path = ").append(path).toString());
      
                File file = new File(path);
                CSIDebug.println(new StringBuffer().append("SpRotinasOperacionais :: geraArquivoCargaBalanca -> file.getAbsolutePath() = ").append(file.getAbsolutePath()).toString());
                if(!file.exists() || !file.isDirectory())
                {
                    CSIDebug.println(new StringBuffer().append("SpRotinasOperacionais :: geraArquivoCargaBalanca ->Vai criar :").append(diretorioCargaBalanca).toString());
                    // The result of mkdir is not checked; a failure shows up later when the file
                    // is opened.
                    file.mkdir();
                    CSIDebug.println("SpRotinasOperacionais :: geraArquivoCargaBalanca ->criou :");
                }
            }           

            long t1 = System.currentTimeMillis();
            // Verifica se os diretorios das lojas existem, se não existir cria.
            for(int i = 0; i < codigosLoja.length; i++)
            {
                CSIDebug.println(new StringBuffer().append("SpRotinasOperacionais :: geraArquivoCargaBalanca ->Vai verificar diretorio:").append(diretorioCargaBalanca).append(codigosLoja[i]).append(File.separatorChar).toString());
                // The store code is appended straight after the directory parameter with no
                // separator, so the parameter must end with a separator for the store folders to
                // land inside it.
                File fileB = new File(new StringBuffer().append(diretorioCargaBalanca).append(codigosLoja[i]).toString());
                if(!fileB.exists() || !fileB.isDirectory())
                {
                    CSIDebug.println(new StringBuffer().append("SpRotinasOperacionais :: geraArquivoCargaBalanca ->Vai criar :").append(diretorioCargaBalanca).append(codigosLoja[i]).append(File.separatorChar).toString());
                    fileB.mkdir();
                    CSIDebug.println("SpRotinasOperacionais :: geraArquivoCargaBalanca ->Vai criou :");
                }
                
                CSIDebug.println("SpRotinasOperacionais :: geraArquivoCargaBalanca ->Vai Gerar 1 linha");
                // Every target file is deleted and recreated empty once per store before any
                // product is written, because the writers below only append; without this,
                // products from an earlier run would remain.
                if(tipoBalanca.equals("01") || tipoBalanca.equals("03"))
                {
                    // 1) Cria arquivo SetorTxt.txt (este nao deve ser criado se tipobalanca = "02"
                    File oldSetor = new File(new StringBuffer().append(diretorioCargaBalanca).append(codigosLoja[i]).append(File.separatorChar).append("SETORTXT.TXT").toString());
                    oldSetor.delete();
                    PrintWriter pwSetor = new PrintWriter(new FileOutputStream(new StringBuffer().append(diretorioCargaBalanca).append(codigosLoja[i]).append(File.separatorChar).append("SETORTXT.TXT").toString(), true));
                    pwSetor.close();
                }
                if(tipoBalanca.equals("03"))
                {
                    // 1) Cria arquivo CadTxt.txt
                    File oldCad = new File(new StringBuffer().append(diretorioCargaBalanca).append(codigosLoja[i]).append(File.separatorChar).append("CADTXT.TXT").toString());
                    oldCad.delete();
                    PrintWriter pwCad = new PrintWriter(new FileOutputStream(new StringBuffer().append(diretorioCargaBalanca).append(codigosLoja[i]).append(File.separatorChar).append("CADTXT.TXT").toString(), true));
                    pwCad.close();
                }
                if(tipoBalanca.equals("04"))
                {
                    // 1) Cria arquivo TxNuTri.txt
                    File oldNutri = new File(new StringBuffer().append(diretorioCargaBalanca).append(codigosLoja[i]).append(File.separatorChar).append("TXNUTRI.TXT").toString());
                    oldNutri.delete();
                    PrintWriter pwNutri = new PrintWriter(new FileOutputStream(new StringBuffer().append(diretorioCargaBalanca).append(codigosLoja[i]).append(File.separatorChar).append("TXNUTRI.TXT").toString(), true));
                    pwNutri.close();
                }
                
                if(tipoBalanca.equals("05"))        // Unilux (antigo urano)
                {
                    // Cria arquivo produtos.txt
                    File oldUrano1 = new File(new StringBuffer().append(diretorioCargaBalanca).append(codigosLoja[i]).append(File.separatorChar).append("PRODUTOS.TXT").toString());
                    oldUrano1.delete();
                    PrintWriter pwUrano1 = new PrintWriter(new FileOutputStream(new StringBuffer().append(diretorioCargaBalanca).append(codigosLoja[i]).append(File.separatorChar).append("PRODUTOS.TXT").toString(), true));
                    pwUrano1.close();
                }
                
                if(tipoBalanca.equals("06"))        // Urano (antigo Tabela)
                {
                    // Cria arquivo stabela.dat
                    File oldUrano2 = new File(new StringBuffer().append(diretorioCargaBalanca).append(codigosLoja[i]).append(File.separatorChar).append("STABELA.DAT").toString());
                    oldUrano2.delete();
                    PrintWriter pwUrano2 = new PrintWriter(new FileOutputStream(new StringBuffer().append(diretorioCargaBalanca).append(codigosLoja[i]).append(File.separatorChar).append("STABELA.DAT").toString(), true));
                    pwUrano2.close();
                }
                
                // 2) Cria arquivo txitens.txt
                if( tipoBalanca.equals("02") || tipoBalanca.equals("04") ||
                    tipoBalanca.equals("01") || tipoBalanca.equals("03")   )
                {
                    File old = new File(new StringBuffer().append(diretorioCargaBalanca).append(codigosLoja[i]).append(File.separatorChar).append("TXITENS.TXT").toString());
                    old.delete();
                    PrintWriter pw = new PrintWriter(new FileOutputStream(new StringBuffer().append(diretorioCargaBalanca).append(codigosLoja[i]).append(File.separatorChar).append("TXITENS.TXT").toString(), true));
                    pw.close();
                }
            }
            
            CSIDebug.println("\n\n\n\n\n\n############# ADICIONANDO DADOS #################");
            // Adiciona no arquivo, produto a produto
            for(int i = 0; i < resQuery.getQtdeLines(); i++)
            {
                QueryLineLigth linhaQuery = resQuery.getLine(i);
                // The column order of the query result is fixed; the reads below must follow it
                // exactly.
                int indice = 0;
                
                String codAutomacao   = (String)linhaQuery.getElemento(indice++);
                String descCompacta   = (String)linhaQuery.getElemento(indice++);
                String codMerc        = (String)linhaQuery.getElemento(indice++);
                Data validade         = (Data)linhaQuery.getElemento(indice++);
                String codGeral       = (String)linhaQuery.getElemento(indice++);
                String loja           = (String)linhaQuery.getElemento(indice++);
                // Parsing fails with an exception on a null or non-numeric value, which aborts the
                // whole generation as CARGBAL002.
                int tipoInfoEspec     = Integer.parseInt((String)linhaQuery.getElemento(indice++));
                String infoNutri      = (String)linhaQuery.getElemento(indice++);
                CSIBigDecimal preco   = (CSIBigDecimal)linhaQuery.getElemento(indice++);
                
                CSIDebug.println(new StringBuffer().append("SpRotinasOperacionais :: geraArquivoCargaBalancaR - codAutomacao  = ").append(codAutomacao).toString());
                CSIDebug.println(new StringBuffer().append("SpRotinasOperacionais :: geraArquivoCargaBalancaR - descCompacta  = ").append(descCompacta).toString());
                CSIDebug.println(new StringBuffer().append("SpRotinasOperacionais :: geraArquivoCargaBalancaR - codMerc       = ").append(codMerc).toString());
                CSIDebug.println(new StringBuffer().append("SpRotinasOperacionais :: geraArquivoCargaBalancaR - validade      = ").append(validade).toString());
                CSIDebug.println(new StringBuffer().append("SpRotinasOperacionais :: geraArquivoCargaBalancaR - codGeral      = ").append(codGeral).toString());
                CSIDebug.println(new StringBuffer().append("SpRotinasOperacionais :: geraArquivoCargaBalancaR - loja          = ").append(loja).toString());
                CSIDebug.println(new StringBuffer().append("SpRotinasOperacionais :: geraArquivoCargaBalancaR - tipoInfoEspec = ").append(tipoInfoEspec).toString());
                CSIDebug.println(new StringBuffer().append("SpRotinasOperacionais :: geraArquivoCargaBalancaR - infoNutri     = ").append(infoNutri).toString());
                // preco.toString() throws on a null price, also ending the run as CARGBAL002.
                CSIDebug.println(new StringBuffer().append("SpRotinasOperacionais :: geraArquivoCargaBalancaR - preco         = ").append(preco.toString()).toString());
                
                DadosCargaBalanca dcb = new DadosCargaBalanca();
                
                // informacoes:
                DadoString codAut = new DadoString();
                codAut.setValor(codAutomacao);
                dcb.setCodigoAutomacao(codAut);
                
                DadoString desc = new DadoString();
                // A null description becomes empty, and the text is upper-cased before being
                // written.
                if(descCompacta != null)
                    desc.setValor(descCompacta.toUpperCase());
                else
                    desc.setValor("");
                dcb.setDescricaoCompacta(desc);
                
                DadoString depto = new DadoString();
                if(codMerc != null)
                {
                    Mercadologico dep = new Mercadologico(codMerc);
                    // Only the first level of the mercadologico code is used as the department.
                    depto.setValor(dep.getCodigoDoNivel(1));
                }
                else
                    depto.setValor("");
                dcb.setDepartamento(depto);
                
                DadoPrecoVenda dpv = new DadoPrecoVenda();
                PrecoVenda pv = new PrecoVenda(preco, TiposOrigensPreco.getConstanteDefault());
                dpv.setValor(pv);
                dcb.setPrecoPraticado(dpv);
                
                DadoString dadoVal = new DadoString();
                Produto prod = new Produto(new CodGeral(codGeral));
                prod.setDataValidade(validade);
                // The validity is computed from the product's expiry date and stored as text; only
                // the layouts that use it read it.
                int val = prod.getValidade();
                dadoVal.setValor(new StringBuffer().append(val).append("").toString());
                dcb.setValidade(dadoVal);
                
                // Gera DadosCargaBalanca correspondente a linha e coloca dentro do arquivo.
                if(tipoBalanca.equals("02"))           // TOLEDO
                {
                    escreveArquivoIntegracaoBalancaToledo(new StringBuffer().append(diretorioCargaBalanca).append(loja).append(File.separatorChar).append("TXITENS.TXT").toString(), dcb);
                }
                else if(tipoBalanca.equals("01"))      // FILIZOLA PLATINA
                {
                    escreveArquivoIntegracaoBalancaFilizolaPlatina(new StringBuffer().append(diretorioCargaBalanca).append(loja).append(File.separatorChar).append("TXITENS.TXT").toString(), dcb);
                    escreveArquivoIntegracaoSetorBalancaFilizolaPlatina(new StringBuffer().append(diretorioCargaBalanca).append(loja).append(File.separatorChar).append("SETORTXT.TXT").toString(), dcb);
                }
                else if (tipoBalanca.equals("04"))              // TOLEDO COM INFO NUTRI
                {
                    CSIDebug.println("SpRotinasOperacionais :: ####### TOLEDO_PRIX_INF_NUTR #######");
                    // 1) escreve no txitens.txt o basico, para todos
                    escreveArquivoIntegracaoBalancaToledo(new StringBuffer().append(diretorioCargaBalanca).append(loja).append(File.separatorChar).append("TXITENS.TXT").toString(), dcb);

                    // Types 04 and 03 add nutrition data only for products whose special info type
                    // is 1 and whose nutrition text is not null.
                    if(tipoInfoEspec == 1 && infoNutri != null)
                    {
                        // 2) Se este produto for do tipo 1 entao tambem escreve
                        //    info nutricional no arquivo txnutri.txt correspondente
                        //    mas para isso formata a string esperada pelo metodo.
                        escreveArquivoIntegracaoBalancaToledoInfNutr(new StringBuffer().append(diretorioCargaBalanca).append(loja).append(File.separatorChar).append("TXNUTRI.TXT").toString(), dcb,formataInfNutri("04", infoNutri));
                    }
                }
                else if(tipoBalanca.equals("03"))      // FILIZOLA PLATINA (PRIX 2)
                {
                    // For type 03, a product with nutrition data goes only to CADTXT.TXT, and the
                    // other products go to TXITENS.TXT.
                    if(tipoInfoEspec == 1 && infoNutri != null)
                    {
                        escreveArquivoIntegracaoBalancaFilizolaPlatinaInfNutr(new StringBuffer().append(diretorioCargaBalanca).append(loja).append(File.separatorChar).append("CADTXT.TXT").toString(), dcb,formataInfNutri("03", infoNutri));
                    }
                    else
                    {
                        CSIDebug.println("SpRotinasOperacionais :: ####### Foi para a geracao normal #######");
                        escreveArquivoIntegracaoBalancaFilizolaPlatina(new StringBuffer().append(diretorioCargaBalanca).append(loja).append(File.separatorChar).append("TXITENS.TXT").toString(), dcb);
                    }
                    // Sempre escreve o setortxt, como no caso "01".
                    escreveArquivoIntegracaoSetorBalancaFilizolaPlatina(new StringBuffer().append(diretorioCargaBalanca).append(loja).append(File.separatorChar).append("SETORTXT.TXT").toString(), dcb);
                }
                
                else if(tipoBalanca.equals("05"))      // UNILUX (Antiga URANO)
                {
                    escreveArquivoIntegracaoBalancaUrano1(new StringBuffer().append(diretorioCargaBalanca).append(loja).append(File.separatorChar).append("PRODUTOS.TXT").toString(), dcb);
                }
                
                else if(tipoBalanca.equals("06"))      // URANO (Antiga TABELA)
                {
                    escreveArquivoIntegracaoBalancaUrano2(new StringBuffer().append(diretorioCargaBalanca).append(loja).append(File.separatorChar).append("STABELA.DAT").toString(), dcb);
                }
            }
            long t2 = System.currentTimeMillis();
            CSIDebug.println(new StringBuffer().append("SpRotinasOperacionais :: geraArquivoCargaBalancaR - tempo de geração do(s) arquivo(s) = ").append(t2 - t1).toString());
        }
        catch (ExcecaoObjetoInexistente e) 
        {
            e.printStackTrace();
            // Both failures print the stack trace and are rethrown as ExcecaoNaoLocal with a
            // distinct code, so the caller can tell a missing object from any other error.
            throw new ExcecaoNaoLocal(new ExcecaoLocal("CARGBAL001", e), "CARGBAL001", "", "");
        }
        catch (Exception e) 
        {
            e.printStackTrace();
            throw new ExcecaoNaoLocal(new ExcecaoLocal("CARGBAL002",e), "CARGBAL002", "", "");
        }
    }

}
