/*
 * Replaces the receipt layouts stored on installment payment plans and builds fixed print layouts
 * for cheques and a teleselling receipt. instalarPlanos runs one transaction over the plans from
 * getCadastroPlanoPagamento. It swaps each existing client and store layout of every receipt form
 * for a freshly built one, then commits, or rolls back on lookup or database errors. The builder
 * methods place named fields and label texts on a Layout by coordinates, nesting a composite
 * inside an array for repeating rows, and wrap any ExcecaoP2k in an Error. formataTexto pads text
 * to a fixed width and supplies the centred section titles of the teleselling receipt; the class
 * keeps no instance fields of its own.
 */
package com.fensaro.services.installPDV;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutArray;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutCampo;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutComposto;
import com.fensaro.info.layoutsImpressao.ComponenteLayoutTexto;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.planosPagamentos.FormaComprovante;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLayoutInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Iterator;

/**
 * Builds print layouts for payment receipts and cheques, formats text,
 * and installs the layouts on the payment plans.
 */
public class InstaladorLayoutsImpressao {

    /**
     * Updates layouts in place only where one already exists, so a receipt form with a null client
     * or store layout is left without one. Failures are contained at two levels: an invalid layout
     * only skips that one copy, while a missing object or a database error abandons the whole run
     * and rolls back. Nothing is returned or rethrown, so callers learn of a failure only through
     * the log.
     */
    private void instalarPlanos()
    {
        FormaComprovante formaComprovante = null;
        Layout layout1 = null;
        Layout layout2 = null;
        PlanoPagamento plan = null;
        Iterator iteradorPlanos = null;
        
        try
        {            
            // The transaction is opened before the plan query so that every layout change below is
            // committed or rolled back together; if this call itself fails with ExcecaoCAD, the
            // catch below still attempts a rollback.
            this.getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
            // Each plan is handled independently, so the order of this query only decides the
            // order of the log lines.
            iteradorPlanos = this.getConcentrador().getCadastroPlanoPagamento().buscaPlanosOrdPesoPDV().iterator();
            
            while (iteradorPlanos.hasNext())
            {
                // The cast assumes the collection holds only PlanoPagamento objects.
                plan = (PlanoPagamento) iteradorPlanos.next();
            
                CSIDebug.println("InstaladorLayouts :: instalarPlanos >> " + plan.getCodigo() + "-" + plan.getNome());
                
                //alterações de layouts associados a planos a prazo
                if (plan instanceof PlanosAPrazo)
                {
                    // Only installment plans have their receipt forms visited; every other plan
                    // type passes through the loop untouched.
                    PlanosAPrazo pPrazo = (PlanosAPrazo) plan;
                    Enumeration f = pPrazo.getFormasDeRecebimento().elementos();
                    // A null enumeration means the plan has no forms to update, and the plan is
                    // skipped without error.
                    if (f != null)
                    {
                        while (f.hasMoreElements())
                        {
                            // formaComprovante, layout1 and layout2 are declared outside the loops
                            // and simply overwritten for each element, so no value carries over
                            // from one form to the next.
                            formaComprovante = (FormaComprovante) f.nextElement();
                            if (formaComprovante != null)
                            {
                                CSIDebug.println(
                                    "InstaladorLayouts :: instalarPlanos >> >> formaComprovante ="
                                        + formaComprovante.getChaveString());
                                //layout 1a. via, se já existir eu crio na mão
                                try
                                {
                                    // The current layout is read first to decide whether to
                                    // replace it: only a form that already has a client layout
                                    // gets the new one from criaLayout1.
                                    layout1 = formaComprovante.getLayoutCliente();
                                    if (layout1 != null)
                                    {
                                        layout1 = this.criaLayout1();
                                        formaComprovante.setLayoutCliente(layout1);
                                        CSIDebug.println(
                                            "InstaladorLayouts :: instalarPlanos >> >> >> alterei Layout 1a via");
                                    }
                                }
                                catch (ExcecaoLayoutInvalido li)
                                {
                                    // Catching here rather than at the outer level lets the store
                                    // copy below, and the remaining forms and plans, still be
                                    // processed when this copy fails.
                                    CSIDebug.println(
                                        "InstaladorLayouts :: instalarPlanos >> >> >> layout 1 invalido");
                                }
                                //layout 2a. via, se já existir eu crio na mão
                                try
                                {
                                    // Same rule as the first copy: a store layout is replaced by
                                    // criaLayout2 only when one is already set, and its own try
                                    // keeps a failure here from undoing the client copy changed
                                    // above.
                                    layout2 = formaComprovante.getLayoutLoja();
                                    if (layout2 != null)
                                    {
                                        layout2 = this.criaLayout2();
                                        formaComprovante.setLayoutLoja(layout2);
                                        CSIDebug.println(
                                            "InstaladorLayouts :: instalarPlanos >> >> >> alterei Layout 2a via");
                                    }
                                }
                                catch (ExcecaoLayoutInvalido li)
                                {
                                    // Logged only; the loop goes on to the next form.
                                    CSIDebug.println(
                                        "InstaladorLayouts :: instalarPlanos >> >> >> layout 2 invalido");
                                }
                            }
                        }
                    }
                } //fim  if (plan instanceof PlanosAPrazo)                
            } //fim while (iteradorPlanos.hasNext())
            
            // Reached only when every plan was walked without a lookup or database exception;
            // invalid-layout cases were already absorbed above, so they do not prevent the commit.
            this.getConcentrador().getCadastroBancoProdutos().commitTransaction();
            System.out.println("InstaladorLayouts :: instalarPlanos >> Alterei Layouts com sucesso !!!");
        } //fim do try
        catch (ExcecaoObjetoInexistente efe)
        {
            try 
            {
                // A rollback failure is swallowed so that the original exception is still printed
                // and logged below rather than replaced.
                this.getConcentrador().getCadastroBancoProdutos().rollbackTransaction();
            }
            catch (ExcecaoCAD ef) {}
            efe.printStackTrace();
            CSIDebug.println("InstaladorLayouts :: instalarPlanos >> Planos nao existem");
        }
        catch (ExcecaoCAD efe)
        {
            try 
            {
                // Same rollback-then-log sequence, here for database access errors raised by the
                // registry calls.
                this.getConcentrador().getCadastroBancoProdutos().rollbackTransaction();
            }
            catch (ExcecaoCAD ef) {}
            efe.printStackTrace();
            CSIDebug.println("InstaladorLayouts :: instalarPlanos >> Erro acesso a banco");
        }
        catch (ExcecaoErroCAD ee)
        {
            try 
            {
                // ExcecaoErroCAD gets the same treatment, so all three failure kinds leave the
                // transaction rolled back and the method returning normally.
                this.getConcentrador().getCadastroBancoProdutos().rollbackTransaction();
            }
            catch (ExcecaoCAD ef) {}
            ee.printStackTrace();
            CSIDebug.println("InstaladorLayouts :: instalarPlanos >> Erro acesso a banco");
        }
    }
    
    /**
     * Pads texto with preenchimento until it reaches tamanhoMaximo: direcao 0 appends on the
     * right, 2 prepends on the left, and 1 adds the fill to both sides at once. Example: "ABCD"
     * with direcao 1, "-" and width 8 grows from 4 to 6 to 8 characters, giving "--ABCD--". Text
     * already longer than tamanhoMaximo, and any direcao other than 0, 1 or 2, comes back
     * unchanged. texto must not be null, because its length is read first.
     */
    public String formataTexto(
        String texto,
        int direcao,
        String preenchimento,
        int tamanhoMaximo)
    {
        String resultado = texto;
        
        // The length check runs once, up front; text that already exceeds the width is never
        // truncated, only returned as is.
        if (resultado.length() <= tamanhoMaximo)
        {
            if (direcao == 0)
            {
                //esquerda
                while (resultado.length() < tamanhoMaximo)
                {
                    // Appending leaves the text at the left edge: "AB" with "." and width 4
                    // becomes "AB..".
                    resultado += preenchimento;
                }
            }
            else if (direcao == 1)
            {
                //centro
                while (resultado.length() < tamanhoMaximo)
                {
                    // Each pass adds the fill on both sides, so the length grows by two fill
                    // lengths per iteration, and the loop stops as soon as it reaches or passes
                    // tamanhoMaximo.
                    resultado = preenchimento + resultado + preenchimento;
                }
            }
            else if (direcao == 2)
            {
                //direita
                while (resultado.length() < tamanhoMaximo)
                {
                    // Prepending pushes the text to the right edge: "42" with "0" and width 5
                    // becomes "00042".
                    resultado = preenchimento + resultado;
                }
            }
        }
        
        return resultado;
    }
                                
    //**********************************************
    //Layouts de Compromisso (cheques)
    //**********************************************

    private Layout criaLayoutCheque101()
    {
        // Builds cheque layout "101" from eight fields: the VALOR_CHEQUE box passed to the Layout
        // constructor, then DETALH1, DETALH2, DESTINATARIO, LOCAL, DIA, MES and ANO. Each field
        // uses the same string for both of its identifiers. When the method returns normally it
        // always returns the built layout, because the only caught exception is turned into an
        // Error.
        Layout retorno = null;

        try
        {
            //Valor
            final String valor = "VALOR_CHEQUE";
            
            //Extenso
            final String extenso1 = "DETALH1";
            final String extenso2 = "DETALH2";

            //Favorecido
            final String favorecido = "DESTINATARIO";

            //Local
            final String local = "LOCAL";
                
            //Definição da data
            final String dia = "DIA";
            final String mes = "MES";
            final String ano = "ANO";

            // The first component doubles as the constructor argument of Layout, so it has to
            // exist before the layout does; every later field is added through incluiComponentes.
            ComponenteLayoutCampo campo = new ComponenteLayoutCampo(0.34,1.38,0.45,0.46, valor, valor);
            Layout layout = new Layout(campo, "101");
          
            // Height 3.0, width 6.89 and the INST043 description are the same in all four cheque
            // variants; only the vertical coordinates and the identifier change between them.
            layout.setAltura(3.0);
            layout.setLargura(6.89);
            layout.setDescricao(Mensagens.getDescricao("INST043"));

            campo = new ComponenteLayoutCampo(0.59,5.55,0.7,0.39, extenso1, extenso1);
            layout.incluiComponentes(campo);

            campo = new ComponenteLayoutCampo(0.85,5.82,0.96,0.39, extenso2, extenso2);
            layout.incluiComponentes(campo);
                
            campo = new ComponenteLayoutCampo(1.1,5.82,1.21,0.39, favorecido, favorecido);
            layout.incluiComponentes(campo);

            campo = new ComponenteLayoutCampo(1.48,3.93,1.59,2.76, local, local);
            layout.incluiComponentes(campo);

            // DIA, MES and ANO share LOCAL's first and third coordinates (1.48 and 1.59), so they
            // sit on one row and differ only in the second and fourth values.
            campo = new ComponenteLayoutCampo(1.48,2.56,1.59,2.44, dia, dia);
            layout.incluiComponentes(campo);

            campo = new ComponenteLayoutCampo(1.48,1.61,1.59,1.1, mes, mes);
            layout.incluiComponentes(campo);

            campo = new ComponenteLayoutCampo(1.48,0.39,1.59,0.26, ano, ano);
            layout.incluiComponentes(campo);
            
            retorno = layout;

        } //fim do try try
        catch (ExcecaoP2k ee)
        {
            ee.printStackTrace();
            // Turning the checked ExcecaoP2k into an Error means a layout that cannot be built
            // stops the caller, instead of yielding a partial or null layout.
            throw new java.lang.Error("Erro na inicialização do layout");
        }

        return retorno;
    }

    /**
     * Variant "102" has the same size, description and fields as "101". Its first and third
     * coordinates are 0.12 smaller for the first four rows (VALOR_CHEQUE at 0.22 instead of 0.34,
     * DESTINATARIO at 0.97 instead of 1.1), and its LOCAL and date row is at 1.35 instead of 1.48.
     */
    private Layout criaLayoutCheque102()
    {
        Layout retorno = null;

        try
        {
            //Valor
            final String valor = "VALOR_CHEQUE";
            
            //Extenso
            final String extenso1 = "DETALH1";
            final String extenso2 = "DETALH2";

            //Favorecido
            final String favorecido = "DESTINATARIO";

            //Local
            final String local = "LOCAL";
                
            //Definição da data
            final String dia = "DIA";
            final String mes = "MES";
            final String ano = "ANO";

            ComponenteLayoutCampo campo = new ComponenteLayoutCampo(0.22,1.38,0.33,0.46, valor, valor);
            Layout layout = new Layout(campo, "102");
          
            layout.setAltura(3.0);
            layout.setLargura(6.89);
            layout.setDescricao(Mensagens.getDescricao("INST043"));

            campo = new ComponenteLayoutCampo(0.47,5.55,0.58,0.39, extenso1, extenso1);
            layout.incluiComponentes(campo);

            campo = new ComponenteLayoutCampo(0.72,5.82,0.83,0.39, extenso2, extenso2);
            layout.incluiComponentes(campo);
                
            campo = new ComponenteLayoutCampo(0.97,5.82,1.08,0.39, favorecido, favorecido);
            layout.incluiComponentes(campo);

            campo = new ComponenteLayoutCampo(1.35,3.93,1.46,2.76, local, local);
            layout.incluiComponentes(campo);

            campo = new ComponenteLayoutCampo(1.35,2.56,1.46,2.44, dia, dia);
            layout.incluiComponentes(campo);

            campo = new ComponenteLayoutCampo(1.35,1.61,1.46,1.1, mes, mes);
            layout.incluiComponentes(campo);

            campo = new ComponenteLayoutCampo(1.35,0.39,1.46,0.26, ano, ano);
            layout.incluiComponentes(campo);
            
            retorno = layout;

        } //fim do try try
        catch (ExcecaoP2k ee)
        {
            ee.printStackTrace();
            throw new java.lang.Error("Erro na inicialização do layout");
        }

        return retorno;
    }

    /**
     * Variant "103" matches "101" in its first four rows (0.34 to 1.1). It differs only in the
     * LOCAL and date row, which uses 1.35 and 1.46 instead of 1.48 and 1.59.
     */
    private Layout criaLayoutCheque103()
    {
        Layout retorno = null;

        try
        {
            //Valor
            final String valor = "VALOR_CHEQUE";
            
            //Extenso
            final String extenso1 = "DETALH1";
            final String extenso2 = "DETALH2";

            //Favorecido
            final String favorecido = "DESTINATARIO";

            //Local
            final String local = "LOCAL";
                
            //Definição da data
            final String dia = "DIA";
            final String mes = "MES";
            final String ano = "ANO";

            ComponenteLayoutCampo campo = new ComponenteLayoutCampo(0.34,1.38,0.45,0.46, valor, valor);
            Layout layout = new Layout(campo, "103");
          
            layout.setAltura(3.0);
            layout.setLargura(6.89);
            layout.setDescricao(Mensagens.getDescricao("INST043"));

            campo = new ComponenteLayoutCampo(0.59,5.55,0.7,0.39, extenso1, extenso1);
            layout.incluiComponentes(campo);

            campo = new ComponenteLayoutCampo(0.85,5.82,0.96,0.39, extenso2, extenso2);
            layout.incluiComponentes(campo);
                
            campo = new ComponenteLayoutCampo(1.1,5.82,1.21,0.39, favorecido, favorecido);
            layout.incluiComponentes(campo);

            campo = new ComponenteLayoutCampo(1.35,3.93,1.46,2.76, local, local);
            layout.incluiComponentes(campo);

            campo = new ComponenteLayoutCampo(1.35,2.56,1.46,2.44, dia, dia);
            layout.incluiComponentes(campo);

            campo = new ComponenteLayoutCampo(1.35,1.61,1.46,1.1, mes, mes);
            layout.incluiComponentes(campo);

            campo = new ComponenteLayoutCampo(1.35,0.39,1.46,0.26, ano, ano);
            layout.incluiComponentes(campo);
            
            retorno = layout;

        } //fim do try try
        catch (ExcecaoP2k ee)
        {
            ee.printStackTrace();
            throw new java.lang.Error("Erro na inicialização do layout");
        }

        return retorno;
    }

    /**
     * Variant "104" shares the first four rows of "102" (0.22 to 0.97). It moves the LOCAL and
     * date row to 1.22 and 1.33, which is 0.13 less than in "102".
     */
    private Layout criaLayoutCheque104()
    {
        Layout retorno = null;

        try
        {
            //Valor
            final String valor = "VALOR_CHEQUE";
            
            //Extenso
            final String extenso1 = "DETALH1";
            final String extenso2 = "DETALH2";

            //Favorecido
            final String favorecido = "DESTINATARIO";

            //Local
            final String local = "LOCAL";
                
            //Definição da data
            final String dia = "DIA";
            final String mes = "MES";
            final String ano = "ANO";

            ComponenteLayoutCampo campo = new ComponenteLayoutCampo(0.22,1.38,0.33,0.46, valor, valor);
            Layout layout = new Layout(campo, "104");
          
            layout.setAltura(3.0);
            layout.setLargura(6.89);
            layout.setDescricao(Mensagens.getDescricao("INST043"));

            campo = new ComponenteLayoutCampo(0.47,5.55,0.58,0.39, extenso1, extenso1);
            layout.incluiComponentes(campo);

            campo = new ComponenteLayoutCampo(0.72,5.82,0.83,0.39, extenso2, extenso2);
            layout.incluiComponentes(campo);
                
            campo = new ComponenteLayoutCampo(0.97,5.82,1.08,0.39, favorecido, favorecido);
            layout.incluiComponentes(campo);

            campo = new ComponenteLayoutCampo(1.22,3.93,1.33,2.76, local, local);
            layout.incluiComponentes(campo);

            campo = new ComponenteLayoutCampo(1.22,2.56,1.33,2.44, dia, dia);
            layout.incluiComponentes(campo);

            campo = new ComponenteLayoutCampo(1.22,1.61,1.33,1.1, mes, mes);
            layout.incluiComponentes(campo);

            campo = new ComponenteLayoutCampo(1.22,0.39,1.33,0.26, ano, ano);
            layout.incluiComponentes(campo);
            
            retorno = layout;

        } //fim do try try
        catch (ExcecaoP2k ee)
        {
            ee.printStackTrace();
            throw new java.lang.Error("Erro na inicialização do layout");
        }

        return retorno;
    }     
    
    //********************************
    //Comprovante de pagamento televenda
    //********************************    
    private Layout criaLayout12()
    {
        // Builds the teleselling payment receipt with identifier "016". The receipt has a header
        // with store fields and a centred title, a section title over a repeating account block, a
        // second section title, the total, a repeating payment line and the change line. Positions
        // are in the unit set below, and rows step in sixths of that unit (0.1666...).
        Layout retorno = null;

        try
        {
            ComponenteLayoutCampo campo = new ComponenteLayoutCampo(0.0,0.0,0.3333333333333333,2.533333333333333,"LOJA","LOJA");
            // The LOJA field is the constructor argument and so becomes the first component of the
            // layout.
            Layout layout = new Layout(campo, "016");
            layout.setAltura(3);
            layout.setLargura(5);

            layout.setDescricao("COMPROVANTE DE PAGAMENTO TELEVENDA");

            // The unit constant is set explicitly here, while the cheque layouts never set one.
            layout.setUnidade(new Constante("POL", "Polegadas"));
            
            // The grid, ruler spacing, position display and snap settings are stored on the layout
            // together with its components.
            layout.setGrid(true);
            layout.setEspacamentoGrid(0.10);
            layout.setEspacamentoRegua(1);
            layout.setShowPos(true);
            layout.setSnapToGrid(true);

            layout.incluiComponentes(new ComponenteLayoutTexto(0.16666666666666666,0.0,0.5,0.2,
                                                               "LB_CGC",MensagensPDV.getDescricao("LB_CGC")));
                
            layout.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666,0.26666666666666666,0.5,1.2,
                                                               "CGC_LOJA","CGC_LOJA"));

            layout.incluiComponentes(new ComponenteLayoutTexto(0.16666666666666666,1.2666666666666666,0.5,1.4666666666666666,
                                                               "LB_IE",MensagensPDV.getDescricao("LB_IE")));
            
            layout.incluiComponentes(new ComponenteLayoutCampo(0.16666666666666666,1.5333333333333334,0.5,2.533333333333333,
                                                               "INSCR_EST","INSCR_EST"));

            layout.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333,0.0,0.6666666666666666,0.6666666666666666,
                                                               "DT_EMISSAO","DT_EMISSAO"));
            
            layout.incluiComponentes(new ComponenteLayoutCampo(0.3333333333333333,0.7333333333333333,0.6666666666666666,2.533333333333333,
                                                               "HR_EMISSAO","HR_EMISSAO")); 
        
            String nomeCampo = "TITULO_COMPROVANTE";
            String texto = MensagensPDV.getDescricao("PDV204").toUpperCase();
            // The PDV204 title is upper-cased and then centred with spaces to 38 characters, the
            // same width used for the section titles below, so all titles span the same number of
            // characters.
            texto = formataTexto(texto, 1, " ", 38);
                
            layout.incluiComponentes(new ComponenteLayoutTexto(
                0.6666666666666666, 0.0, 1.0, 2.533333333333333, nomeCampo, texto));
            
            //fim do cabecalho do comprovante de pagamento

            nomeCampo = "TITULO_PAGAMENTO";
            texto = MensagensPDV.getDescricao("PDV221");
            // Centring with "-" turns the PDV221 heading into a dashed line across the same
            // 38-character width.
            texto = formataTexto(texto, 1, "-", 38);

            //titulo da parte das contas do comprovante de pagamento
            layout.incluiComponentes(new ComponenteLayoutTexto(
                0.8333333333333334,0.0,1.1666666666666667,2.533333333333333, nomeCampo, texto));

            //<<layout de uma conta
            ComponenteLayoutComposto componenteTmp = new ComponenteLayoutComposto(
                0.0,0.0,1.0,2.533333333333333,"CONTA_TELEVENDA","CONTA_TELEVENDA",
                new ComponenteLayoutTexto(0.0,0.0,0.16666666666666666,1.1333333333333333,
                                          "TIPO_DOCUMENTO",MensagensPDV.getDescricao("PDV197")));

            // The composite CONTA_TELEVENDA describes one account. Its TIPO_DOCUMENTO label was
            // given to the constructor, and each further label or field is added through
            // incluiCamposUnitarios. These parts use coordinates running from 0.0 to 1.0, the span
            // declared for the composite itself, rather than the receipt's positions.
            componenteTmp.incluiCamposUnitarios(new ComponenteLayoutCampo(0.0,1.2,
                                                                          0.16666666666666666,2.533333333333333,
                                                                          "NUM_DOCUMENTO","NUM_DOCUMENTO"));

            componenteTmp.incluiCamposUnitarios(new ComponenteLayoutTexto(0.16666666666666666,
                                                                          0.0,0.3333333333333333,0.6,
                                                                          "LB_CLIENTE",MensagensPDV.getDescricao("PDV195")));

            componenteTmp.incluiCamposUnitarios(new ComponenteLayoutCampo(0.16666666666666666,
                                                                          0.6,0.3333333333333333,2.533333333333333,
                                                                          "NOME_CLIENTE","NOME_CLIENTE"));

            componenteTmp.incluiCamposUnitarios(new ComponenteLayoutTexto(0.3333333333333333,
                                                                          0.0,0.5,0.6,"LB_CPF",
                                                                          MensagensPDV.getDescricao("PDV242")));

            componenteTmp.incluiCamposUnitarios(new ComponenteLayoutCampo(0.3333333333333333,
                                                                          0.6,0.5,2.533333333333333,
                                                                          "CPF_CLIENTE","CPF_CLIENTE"));

            componenteTmp.incluiCamposUnitarios(new ComponenteLayoutTexto(0.5,
                                                                          0.0,0.6666666666666666,0.26666666666666666,
                                                                          "LB_END",MensagensPDV.getDescricao("PDV243")));

            componenteTmp.incluiCamposUnitarios(new ComponenteLayoutCampo(0.5,
                                                                          0.3333333333333333,0.6666666666666666,2.533333333333333,
                                                                          "END_CLIENTE","END_CLIENTE"));

            componenteTmp.incluiCamposUnitarios(new ComponenteLayoutTexto(0.6666666666666666,
                                                                          0.0,0.8333333333333334,0.6,
                                                                          "DT_VENCTO",MensagensPDV.getDescricao("PDV225")));

            componenteTmp.incluiCamposUnitarios(new ComponenteLayoutCampo(0.6666666666666666,
                                                                          0.6666666666666666,0.8333333333333334,1.4,
                                                                          "DATA_VENCIMENTO","DATA_VENCIMENTO"));

            componenteTmp.incluiCamposUnitarios(new ComponenteLayoutTexto(0.6666666666666666,
                                                                          1.9333333333333333,0.8333333333333334,2.2,
                                                                          "LB_MAC",MensagensPDV.getDescricao("PDV211")));

            componenteTmp.incluiCamposUnitarios(new ComponenteLayoutCampo(0.6666666666666666,
                                                                          2.2666666666666666,0.8333333333333334,2.533333333333333,
                                                                          "NUM_MAC","NUM_MAC"));

            componenteTmp.incluiCamposUnitarios(new ComponenteLayoutTexto(0.8333333333333334,
                                                                          0.0,1.0,1.4666666666666666,
                                                                          "LB_TOTAL_CONTA",MensagensPDV.getDescricao("ENOP41")));

            componenteTmp.incluiCamposUnitarios(new ComponenteLayoutCampo(0.8333333333333334,
                                                                          1.5333333333333334,1.0,2.533333333333333,
                                                                          "VALOR_CONTA","VALOR_CONTA"));

            // The CONTAS_TELEVENDA array occupies 1.1666 to 2.1666 on the receipt, a span of 1.0
            // that matches the height of the one-account composite it holds.
            ComponenteLayoutArray componenteVetorContas = new ComponenteLayoutArray(
                1.1666666666666667,0.0,2.1666666666666665,2.533333333333333,
                "CONTAS_TELEVENDA","CONTAS_TELEVENDA");

            // The array receives exactly one template component, the composite just built; the
            // layout gets the array, not the composite.
            componenteVetorContas.getComponentes().inclui(componenteTmp);

            layout.incluiComponentes(componenteVetorContas);

            //fim

            nomeCampo = "TITULO_FORMA";
            // The payment section title gets the same 38-character dashed centring as the account
            // section title.
            texto = MensagensPDV.getDescricao("PDV213");
            texto = formataTexto(texto, 1, "-", 38);

            //titulo da parte das formas do comprovante de pagamento
            layout.incluiComponentes(new ComponenteLayoutTexto(2.1666666666666665,0.0,2.3333333333333335,
                                                               2.533333333333333,nomeCampo,texto));

            // LB_TOTAL and VAL_TOTAL share one row, with the label up to 1.4666 and the value from
            // 1.5333 to 2.5333; the payment and change rows use the same split.
            layout.incluiComponentes(new ComponenteLayoutTexto(2.3333333333333335,0.0,2.5,1.4666666666666666,
                                                               "LB_TOTAL",MensagensPDV.getDescricao("TOT02")));

            layout.incluiComponentes(new ComponenteLayoutCampo(2.3333333333333335,1.5333333333333334,2.5,2.533333333333333,
                                                               "VAL_TOTAL","VAL_TOTAL"));

            //forma de pagamento
            componenteTmp = new ComponenteLayoutComposto(0.0,0.0,0.16666666666666666,2.533333333333333,
                                                         "PAGAMENTO","PAGAMENTO",
                                                         new ComponenteLayoutCampo(0.0,0.0,0.16666666666666666,1.4666666666666666,
                                                                                   "FORMA_PAGTO","FORMA_PAGTO"));

            // componenteTmp now holds a new composite, PAGAMENTO, whose template is one row tall
            // (0.1666). FORMA_PAGTO came from its constructor, and VALOR_PAGTO is added here.
            componenteTmp.incluiCamposUnitarios(new ComponenteLayoutCampo(0.0,1.5333333333333334,0.16666666666666666,2.533333333333333,
                                                                          "VALOR_PAGTO","VALOR_PAGTO"));

            // componenteVetorContas is reused in the same way and from here holds the PAGAMENTOS
            // array, placed at 2.6666 to 2.8333 with one payment row as its template.
            componenteVetorContas = new ComponenteLayoutArray(2.6666666666666665,0.0,2.8333333333333335,
                                                              2.533333333333333,"PAGAMENTOS","PAGAMENTOS");

            // inclui o layout do pagamento
            componenteVetorContas.getComponentes().inclui(componenteTmp);

            // inclui o vetor de pagamentos
            layout.incluiComponentes(componenteVetorContas);

            // linha da area de troco
            layout.incluiComponentes(new ComponenteLayoutTexto(3.0,0.0,3.1666666666666665,
                                                               1.4666666666666666,"LB_TROCO",
                                                               MensagensPDV.getDescricao("ENOP13")));
            
            // VAL_TROCO closes the receipt on the row starting at 3.0, next to its LB_TROCO label.
            layout.incluiComponentes(new ComponenteLayoutCampo(3.0,1.5333333333333334,3.1666666666666665,
                                                               2.533333333333333,"VAL_TROCO","VAL_TROCO"));            

            // retorna o valor do layout apos as definicoes
            retorno = layout;

        } //fim do try try
        catch (ExcecaoP2k ee)
        {
            // Same conversion as in the cheque builders: any ExcecaoP2k becomes an Error, so a
            // normal return always carries the fully built layout.
            ee.printStackTrace();
            throw new java.lang.Error("Erro na inicialização do layout");
        }

        return retorno;
    }
    //******************************
}
