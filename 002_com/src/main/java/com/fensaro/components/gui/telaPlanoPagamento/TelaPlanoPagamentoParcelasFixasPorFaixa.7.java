/*
 * Shows a form for a payment plan whose installment count is fixed per range, and turns its
 * widgets into a DadosPlanoNumeroParcelasFixasPorFaixa record. montaDado reads the tabs in order:
 * general data, enabling and validity, interest, down payment, receipt forms, installments with
 * their factor ranges, then access lists and the version number. Each widget that takes an
 * operation type receives the tipoOperacao given to montaDado. Before saving, the two validaChave
 * methods fill an empty plan code: on change it comes from a lookup browser, on insert it comes
 * from the plan service. The private setters store service clients and refuse null.
 */
package com.fensaro.components.gui.telaPlanoPagamento;
import com.fensaro.info.constantes.DadosConstante;
import com.fensaro.info.datas.DadoPeriodo;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.planosPagamentos.DadoAcessibilidadePlano;
import com.fensaro.info.planosPagamentos.DadoEntrada;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorAcesso;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorFaixaFator;
import com.fensaro.info.planosPagamentos.DadosPlanoNumeroParcelasFixasPorFaixa;
import com.fensaro.info.planosPagamentos.FaixaFator;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorStringDuplo;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Enumeration;
import java.util.Vector;

public class TelaPlanoPagamentoParcelasFixasPorFaixa extends CSIManutencaoCadastro {
    /**
     * Each of the four client fields is set only through its private setter, which never stores
     * null; a field stays null until its setter succeeds.
     */
    private IntCadastroPlanoPagamentoGui clienteCadastroPlanoPagamento;
    private InterfaceDataSourceGui clienteDataSource;
    private InterfaceDataSourceComPaginacaoGui clienteDataSourceComPaginacao;
    private IntDescricoesGui clienteDescricoes;
    /**
     * Starts as null and is replaced only by setDigitosPorNivelMercadologico.
     */
    private int[] digitosPorNivelMercadologico = null;

    /**
     * Optional values are set on the record only when their widget returns non-null, so absent
     * fields keep the record's defaults. Some steps sit in their own try blocks, so a failure
     * there skips just that field. Steps outside them, such as parsing the weight or reading table
     * rows, throw straight out of montaDado.
     */
    public DadosGerais montaDado(int tipoOperacao) {
        CSIDebug.println("Passei no monta dados");
        DadosPlanoNumeroParcelasFixasPorFaixa dados = new DadosPlanoNumeroParcelasFixasPorFaixa();
        DadoInt dadoCodigo = new DadoInt();
        // getNumeric can yield null when no code is typed (the validaChave methods test for
        // exactly that), and the value is passed on as it is.
        dadoCodigo.setValor(gettxtCodProduto().getNumeric());
        dados.setCodigo(dadoCodigo);
        try {
            // If reading the description fails, the trace is printed and the name stays unset,
            // while the rest of the record is still built.
            dados.setNome(gettxtDescricao().getDado(tipoOperacao));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each store option is only logged with its operation type and code; the vector is then
        // set on the record unchanged, even when it is null.
        DadoVetor dadoVetorLojas = getdblLojas().getDado();
        if (dadoVetorLojas != null) {
            Vector vetor = dadoVetorLojas.getValor();
            for (int i = 0; i < vetor.size(); i++) {
                DadoOpcaoVetor dadoOp = (DadoOpcaoVetor) vetor.get(i);
                CSIDebug.println("TelaPlanoPagamento.monta-operacao(" +
                    dadoOp.getTipoOperacao() + ") codigo=(" +
                    dadoOp.getCodigo() + ")", 1);
            }
        }

        dados.setLojas(dadoVetorLojas);
        DadoString dadoPeso = getCSIPainelGeralPlanoPag1().getcsiMnPeso()
                                                          .getDado(tipoOperacao);
        DadoInt dadoPesoInt = new DadoInt();

        // The weight arrives as text and becomes an int, for example "3" -> 3. Empty input skips
        // setPeso. Non-numeric text makes parseInt throw NumberFormatException, which is not
        // caught here and ends montaDado.
        if ((dadoPeso != null) && (dadoPeso.getValor() != null)) {
            dadoPesoInt.setValor(Integer.parseInt(dadoPeso.getValor()));
            dados.setPeso(dadoPesoInt);
        }

        DadoCSIBigDecimal dadoDesconto = getCSIPainelGeralPlanoPag1()
                                             .getcsiMnDesconto()
                                             .getDado(tipoOperacao);

        // Discount, charge, maximum and minimum usage values all follow the same rule: set only
        // when the widget returns a non-null value.
        if (dadoDesconto != null) {
            dados.setDesconto(dadoDesconto);
        }

        DadoCSIBigDecimal dadoEncargo = getCSIPainelGeralPlanoPag1()
                                            .getcsiMnEncargo()
                                            .getDado(tipoOperacao);

        if (dadoEncargo != null) {
            dados.setEncargo(dadoEncargo);
        }

        DadoCSIBigDecimal dadoMaxUtil = getCSIPainelGeralPlanoPag1()
                                            .getcsiMnValMax()
                                            .getDado(tipoOperacao);

        if (dadoMaxUtil != null) {
            dados.setValorMaximoUtilizacao(dadoMaxUtil);
        }

        DadoCSIBigDecimal dadoMinUtil = getCSIPainelGeralPlanoPag1()
                                            .getcsiMnValMin()
                                            .getDado(tipoOperacao);

        if (dadoMinUtil != null) {
            dados.setValorMinimoUtilizacao(dadoMinUtil);
        }

        // Macro operations come from the generic table rows. Column 0 holds the component code,
        // column 2 holds the macro code, and column 1 is not read.
        DadoVetor dv = getcsiGenericRNN().getDado();

        // Lingua de gato para pegar os elementos e guarda-los num vetor
        Enumeration elem = ((Vector) dv.getValor()).elements();

        Vector vMac = new Vector();

        DadoVetor dvMac = new DadoVetor();

        while (elem.hasMoreElements()) {
        	DadoOpcaoVetorGenerico dov = (DadoOpcaoVetorGenerico) elem.nextElement();
            
        	// Each row becomes a pair with value = component code and value2 = macro code, keeping
        	// the row's own operation type.
        	DadoOpcaoVetorStringDuplo dsDuplo = new DadoOpcaoVetorStringDuplo();

            Vector linha = dov.getDadosLinha();
            
            String codmac = (String) linha.elementAt(2);
            
            String codComponente = (String) linha.elementAt(0);
            
            dsDuplo.setValor(codComponente);
            
            dsDuplo.setValor2(codmac);
           
            CSIDebug.println("Tipo de operacao: " + dov.getTipoOperacao());
            
            dsDuplo.setTipoOperacao(dov.getTipoOperacao());

            vMac.addElement(dsDuplo);
        }
        dvMac.setValor(vMac);

        dados.setMacroOperacoes(dvMac);

        DadoInt dadoTipoDesconto = new DadoInt();

        // Index 0 maps to 0 and any other index to 1, so a third entry (index 2) would also be
        // stored as 1.
        if (getCSIPainelGeralPlanoPag1().getcsiCmbDesconto()
                                            .getSelectedIndex() == 0) {
            dadoTipoDesconto.setValor(0);
        } else {
            dadoTipoDesconto.setValor(1);
        }

        dados.setTipoDesconto(dadoTipoDesconto);

        DadoInt dadoEncargoInt = new DadoInt();

        // The charge type uses the same 0/1 mapping as the discount type.
        if (getCSIPainelGeralPlanoPag1().getcsiCmbEncargo()
                                            .getSelectedIndex() == 0) {
            dadoEncargoInt.setValor(0);
        } else {
            dadoEncargoInt.setValor(1);
        }

        dados.setTipoEncargo(dadoEncargoInt);

        /////////////////////////////////////////////
        // Aqui se monta a pasta 1
        /////////////////////////////////////////////
        CSIDebug.println("Montei dados Pasta 1");

        /////////////////////////////////////////////
        // Aqui se monta a pasta 2
        /////////////////////////////////////////////
        boolean planoHabilitado = getCSIPainelHabilitacaoPlanoPag1()
                                      .getCkbHabilitacao().isSelected();
        // Enabling is taken straight from the checkbox, with no dependence on tipoOperacao.
        DadoBoolean dadoPlanoHabilitado = new DadoBoolean();
        dadoPlanoHabilitado.setValor(planoHabilitado);
        dados.setHabilitado(dadoPlanoHabilitado);

        DadoVetor dIntervalo = getCSIPainelHabilitacaoPlanoPag1()
                                   .getIntervalosDias(tipoOperacao);

        // The month-day intervals and the weekdays below are set only when the panel returns a
        // vector.
        if (dIntervalo != null) {
            dados.setIntervalosDiasMesValido(dIntervalo);
        }

        DadoVetor dVetor = null;
        dVetor = getCSIPainelHabilitacaoPlanoPag1().getDiasSemana(tipoOperacao);

        if (dVetor != null) {
            dados.setDiasValidos(dVetor);
        }

        try {
            DadoPeriodo dadoPer = new DadoPeriodo();

            // With the validity box ticked, the period spans the two edited dates. Unticked, a
            // DadoPeriodo holding null is still set. If a date was not typed,
            // ExcecaoDataNaoDigitada jumps past setValidade, so the record gets no validity at
            // all. Other errors are only logged.
            if (getCSIPainelHabilitacaoPlanoPag1().getCkbValidade().isSelected() == true) {
                dadoPer.setValor(new Periodo(
                        getCSIPainelHabilitacaoPlanoPag1().getDtIniVal().getDataEditada(),
                        getCSIPainelHabilitacaoPlanoPag1().getDtFimVal().getDataEditada()));
            } else {
                dadoPer.setValor(null);
            }

            dados.setValidade(dadoPer);
        } catch (ExcecaoDataNaoDigitada e) {
        } catch (Exception e) {
            CSIDebug.println("Erro no monta plano fixas: periodo");
        }

        /////////////////////////////////////////////
        // Aqui se monta a pasta 2 (fim)
        /////////////////////////////////////////////
        /////////////////////////////////////////////
        // Aqui se monta a pasta 3
        /////////////////////////////////////////////
        CSIDebug.println(this.getCSIPainelJuros1().getCSIMnTaxaJuros());
        CSIDebug.println(this.getCSIPainelJuros1().getCSIMnTaxaJuros().getValue());
        // The two prints before this are output only; only this call puts the monthly rate on the
        // record.
        dados.setTaxaJurosMes(getCSIPainelJuros1().getCSIMnTaxaJuros()
                                                  .getDado(tipoOperacao));

        DadoInt dadoBaseCalculoAcrescimo = new DadoInt();
        // Unlike the discount and charge types, the base of calculation keeps the raw combo index,
        // so index 2 is stored as 2.
        dadoBaseCalculoAcrescimo.setValor(getCSIPainelJuros1()
                                              .getcsiCmbBaseCalculo()
                                              .getSelectedIndex());
        dados.setBaseCalculoAcrescimo(dadoBaseCalculoAcrescimo);

        DadoBoolean escolheDataVenc = new DadoBoolean();
        escolheDataVenc.setValor(getCSIPainelJuros1().getCSICbDataVenc()
                                                     .isSelected());
        dados.setDataVencimentoFixo(escolheDataVenc);

        DadosConstante dadoConst = new DadosConstante();

        try {
            // The interest type keeps both the selected code and the displayed text. If the combo
            // has no codes or no selection, the exception is caught and setTipoJuros is skipped.
            dadoConst.setCodigo(getCSIPainelJuros1().getcsiCmbTipoJuros()
                                                    .getCodigoSelecionado());

            DadoString desc = new DadoString();
            desc.setValor((String) getCSIPainelJuros1().getcsiCmbTipoJuros()
                                                       .getSelectedItem());
            dadoConst.setDescricao(desc);

            dados.setTipoJuros(dadoConst);
        } catch (ExcecaoComboNaoInicializadoComCodigos ex2) {
        } catch (ExcecaoNaoHaItemSelecionado ex3) {
        }

        CSIDebug.println("Monta dados Pasta 3 - 1");

        try {
            DadoInt dadoCarenciaJuros = new DadoInt();
            // The grace period is text parsed into an int. A null value or non-numeric text
            // throws, is logged, and leaves the grace period unset.
            dadoCarenciaJuros.setValor(Integer.parseInt(
                    getCSIPainelJuros1().getCSINumCarencia()
                                        .getDado(tipoOperacao).getValor()));
            dados.setCarenciaJuros(dadoCarenciaJuros);
            CSIDebug.println("Monta dados Pasta 3 - 2");
        } catch (Exception ex5) {
            ex5.printStackTrace();
            CSIDebug.println("Erro no monta plano fixas: tipo juros");
        }

        CSIDebug.println("Montei dados Pasta 3");

        /////////////////////////////////////////////
        // Aqui se monta a pasta 4
        /////////////////////////////////////////////
        DadoEntrada dadoEntr = new DadoEntrada();
        // The down-payment entry pairs the minimum percentage with the codes from the linked plan
        // list. It is always set, and tipoOperacao is not used here.
        DadoCSIBigDecimal dadoPerc = new DadoCSIBigDecimal();
        dadoPerc.setValor(this.getCSIMnPercMin().getValor());
        dadoEntr.setValor(dadoPerc);
        dadoEntr.setDadoCodigosPlanos(getrelNNEntrada().getDado());
        dados.setPercentualValorAVista(dadoEntr);

        CSIDebug.println("Montei dados Pasta 4");

        /////////////////////////////////////////////
        // Aqui se monta a pasta 5
        /////////////////////////////////////////////
        dados.setFormasRecebimentoComprovante(getCSIRelacionamentoNNDuplo1()
                                                  .getDado());

        CSIDebug.println("Montei dados Pasta 5");

        /////////////////////////////////////////////
        // Aqui se monta a pasta 6
        /////////////////////////////////////////////
        try {
            DadoInt qtdeParcelas = new DadoInt();
            // The first print shows the DadoInt object itself; the second shows its stored value
            // as read back from the record.
            qtdeParcelas.setValor(getnmNumParcelas().getNumeric());
            dados.setQtdeParcelas(qtdeParcelas);
            CSIDebug.println("montaDado -> numero de parcelas:" +
                qtdeParcelas);
            CSIDebug.println("montaDado -> numero de parcelas:" +
                dados.getQtdeParcelas().getValor());
        } catch (Exception e) {
            e.printStackTrace();
            CSIDebug.println("montaDado -> Erro na quantidade de parcelas");
        }

        try {
            DadoBoolean primParc = new DadoBoolean();
            // A failure reading the day-zero checkbox is logged and leaves that flag unset.
            primParc.setValor(getchkParcelaDiaZero().isSelected());
            dados.setPrimeiraParcelaDiaZero(primParc);
        } catch (Exception e) {
            e.printStackTrace();
            CSIDebug.println("montaDado -> Erro na primeira parcela dia zero");
        }
        

        // montando faixas de fator
        CSIDebug.println(
            "Montei dados Pasta 6 - antes do conjunto de FaixaFator");

        DadoVetor dadoFaixas = new DadoVetor();
        Vector vetorFaixas = new Vector();
        // Each range row holds an Integer start in column 0, an Integer end in column 1 and a
        // CSIBigDecimal factor in column 2. The casts and intValue calls run outside the try, so a
        // missing or wrongly typed cell throws out of montaDado.
        DadoVetor dadoTabela = getgenFaixas().getDado();

        Enumeration enumerationTabela = ((Vector) dadoTabela.getValor())
            .elements();

        while (enumerationTabela.hasMoreElements()) {
        	DadoOpcaoVetorGenerico opcaoTabela = (DadoOpcaoVetorGenerico) enumerationTabela.nextElement();
            Vector linhaTabela = opcaoTabela.getDadosLinha();
            
            int inicio = ((Integer) linhaTabela.elementAt(0)).intValue();
            int fim = ((Integer) linhaTabela.elementAt(1)).intValue();
            CSIBigDecimal fator = (CSIBigDecimal) linhaTabela.elementAt(2);

            DadoOpcaoVetorFaixaFator dadoOpcaoFaixa = new DadoOpcaoVetorFaixaFator();

            try {
                // Only the FaixaFator construction and its storage are guarded. A row whose
                // construction throws is logged and dropped, while the remaining rows still reach
                // the vector. So three rows with one failure give two ranges.
                FaixaFator faixaFator = new FaixaFator(inicio, fim, fator);
                dadoOpcaoFaixa.setValor(faixaFator);
                dadoOpcaoFaixa.setTipoOperacao(opcaoTabela.getTipoOperacao());
                vetorFaixas.addElement(dadoOpcaoFaixa);
            } catch (Exception e) {
                e.printStackTrace();
                CSIDebug.println("Erro na criacao na FaixaFator");
            }
        }

        // The ranges vector is always set, and it is empty when the table has no rows.
        dadoFaixas.setValor(vetorFaixas);
        dados.setFaixas(dadoFaixas);

        CSIDebug.println("Montei dados Pasta 6");

        CSIDebug.println("Realmente passei pelo monta dados");

        /////////////////////////////////////////////
        // Aqui se monta o Acesso do plano
        /////////////////////////////////////////////
        try {
            // Only prints the record's class name; nothing is added to the record.
            CSIDebug.println("Realmente passei pelo monta dados -> " +
                dados.getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Montando a acessibilidade.
        DadoAcessibilidadePlano dadoAcessiblidade = new DadoAcessibilidadePlano();
        
        // Montando mercadologicos.
        System.out.println("____ Iniciando montagem de Mercadologico.");
        // Access lists come from four panels with the same row layout: column 0 is the code and
        // column 2 is the access text. Access is true only when that text equals
        // CSIPanelAcessibilidade.SIM; any other text gives false.
        DadoVetor dvgMerc = getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiGnrAcesso().getDado();
        // Lingua de gato para pegar os elementos e guarda-los num vetor
        Enumeration elemMerc = ((Vector) dvgMerc.getValor()).elements();
        Vector vMerc = new Vector();
        DadoVetor dvMerc = new DadoVetor();
        // checkTodos is reused for all four panels. Each time it is re-read just before that
        // panel's setTodos call, so the values do not leak between panels.
        boolean checkTodos = getcsiPnAcessoMercadologico().getcsiChbTodos().isSelected();
        while (elemMerc.hasMoreElements()) {
        	DadoOpcaoVetorGenerico dov = (DadoOpcaoVetorGenerico) elemMerc.nextElement();
        	DadoOpcaoVetorAcesso dovAcesso = new DadoOpcaoVetorAcesso();
        	Vector linha = dov.getDadosLinha();
        	String strAcesso = (String) linha.elementAt(2);
        	boolean acesso = (strAcesso.equals(CSIPanelAcessibilidade.SIM));
        	String codMerc = (String) linha.elementAt(0);
        	dovAcesso.setCodigo(codMerc);
        	dovAcesso.setAcesso(acesso);
            CSIDebug.println("Tipo de operacao: " + dov.getTipoOperacao());
        	dovAcesso.setTipoOperacao(dov.getTipoOperacao());
        	vMerc.addElement(dovAcesso);
        }
        dvMerc.setValor(vMerc);
        dadoAcessiblidade.setTodosMercadologicos(checkTodos);
        dadoAcessiblidade.setMercadologicos(dvMerc);
        
        // Montando acessos para produtos.
        System.out.println("____ Iniciando montagem de produto.");
        // Product access follows the same column and SIM rules as the merchandise list.
        DadoVetor dvgProd = getcsiPnAcessoProduto().getcsiPncAcesso().getcsiGnrAcesso().getDado();
        // Lingua de gato para pegar os elementos e guarda-los num vetor
        Enumeration elemProd = ((Vector) dvgProd.getValor()).elements();
        Vector vProd = new Vector();
        DadoVetor dvProd = new DadoVetor();
        checkTodos = getcsiPnAcessoProduto().getcsiChbTodos().isSelected();
        while (elemProd.hasMoreElements()) {
        	DadoOpcaoVetorGenerico dov = (DadoOpcaoVetorGenerico) elemProd.nextElement();
        	DadoOpcaoVetorAcesso dovAcesso = new DadoOpcaoVetorAcesso();
        	Vector linha = dov.getDadosLinha();
        	String strAcesso = (String) linha.elementAt(2);
        	boolean acesso = (strAcesso.equals(CSIPanelAcessibilidade.SIM));
        	String codProd = (String) linha.elementAt(0);
        	dovAcesso.setCodigo(codProd);
        	dovAcesso.setAcesso(acesso);
            CSIDebug.println("Tipo de operacao: " + dov.getTipoOperacao());
        	dovAcesso.setTipoOperacao(dov.getTipoOperacao());
        	vProd.addElement(dovAcesso);
        }
        dvProd.setValor(vProd);
        dadoAcessiblidade.setTodosProdutos(checkTodos);
        dadoAcessiblidade.setProdutos(dvProd);
        
        // Montando acessos para Funcoes.
        System.out.println("____ Iniciando montagem de funcoes.");
        // Function access follows the same rules, filling the functions list and the all-functions
        // flag.
        DadoVetor dvgFunc = getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiGnrAcesso().getDado();
        // Lingua de gato para pegar os elementos e guarda-los num vetor
        Enumeration elemFunc = ((Vector) dvgFunc.getValor()).elements();
        Vector vFunc = new Vector();
        DadoVetor dvFunc = new DadoVetor();
        checkTodos = getcsiPnAcessoFuncao().getcsiChbTodos().isSelected();
        while (elemFunc.hasMoreElements()) {
        	DadoOpcaoVetorGenerico dov = (DadoOpcaoVetorGenerico) elemFunc.nextElement();
        	DadoOpcaoVetorAcesso dovAcesso = new DadoOpcaoVetorAcesso();
        	Vector linha = dov.getDadosLinha();
        	String strAcesso = (String) linha.elementAt(2);
        	boolean acesso = (strAcesso.equals(CSIPanelAcessibilidade.SIM));
        	String codFunc = (String) linha.elementAt(0);
        	dovAcesso.setCodigo(codFunc);
        	dovAcesso.setAcesso(acesso);
            CSIDebug.println("Tipo de operacao: " + dov.getTipoOperacao());
        	dovAcesso.setTipoOperacao(dov.getTipoOperacao());
        	vFunc.addElement(dovAcesso);
        }
        dvFunc.setValor(vFunc);
        dadoAcessiblidade.setTodasFuncoes(checkTodos);
        dadoAcessiblidade.setFuncoes(dvFunc);
        
        // Montando acessos para usuarios.
        System.out.println("____ Iniciando montagem de usuarios.");
        // User access is the last list, and it is built with the same rules.
        DadoVetor dvgUser = getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiGnrAcesso().getDado();
        // Lingua de gato para pegar os elementos e guarda-los num vetor
        Enumeration elemUser = ((Vector) dvgUser.getValor()).elements();
        Vector vUser = new Vector();
        DadoVetor dvUser = new DadoVetor();
        checkTodos = getcsiPnAcessoUsuario().getcsiChbTodos().isSelected();
        while (elemUser.hasMoreElements()) {
        	DadoOpcaoVetorGenerico dov = (DadoOpcaoVetorGenerico) elemUser.nextElement();
        	DadoOpcaoVetorAcesso dovAcesso = new DadoOpcaoVetorAcesso();
        	Vector linha = dov.getDadosLinha();
        	String strAcesso = (String) linha.elementAt(2);
        	boolean acesso = (strAcesso.equals(CSIPanelAcessibilidade.SIM));
        	String codUser = (String) linha.elementAt(0);
        	dovAcesso.setCodigo(codUser);
        	dovAcesso.setAcesso(acesso);
            CSIDebug.println("Tipo de operacao: " + dov.getTipoOperacao());
        	dovAcesso.setTipoOperacao(dov.getTipoOperacao());
        	vUser.addElement(dovAcesso);
        }
        dvUser.setValor(vUser);
        dadoAcessiblidade.setTodosUsuarios(checkTodos);
        dadoAcessiblidade.setUsuarios(dvUser);
        // The accessibility object is attached only after all four lists and flags are filled.
        dados.setAcessibilidade(dadoAcessiblidade);
        
        // The version number is attached last and taken as getNumVersaoObj returns it.
        dados.setNumeroVersao(getNumVersaoObj());

        return dados;
    } // montaDado

    /**
     * A null client raises ExcecaoDadoInvalido("PL") and leaves the field as it was; otherwise the
     * client is stored.
     */
    private void setClienteCadastroPlanoPagamento(IntCadastroPlanoPagamentoGui cliPlano)
        throws ExcecaoDadoInvalido {
        if (cliPlano == null) {
            throw new ExcecaoDadoInvalido("PL");
        } else {
            clienteCadastroPlanoPagamento = cliPlano;
        }
    }

    /**
     * Same null rule as the plan client setter, for the data source.
     */
    private void setClienteDataSource(InterfaceDataSourceGui cliDtSrc)
        throws ExcecaoDadoInvalido {
        if (cliDtSrc == null) {
            throw new ExcecaoDadoInvalido("PL");
        } else {
            clienteDataSource = cliDtSrc;
        }
    }

    /**
     * Same null rule, for the paged data source.
     */
    private void setClienteDataSourceComPaginacao(InterfaceDataSourceComPaginacaoGui cliDtSrc)
        throws ExcecaoDadoInvalido {
        if (cliDtSrc == null) {
            throw new ExcecaoDadoInvalido("PL");
        } else {
            clienteDataSourceComPaginacao = cliDtSrc;
        }
    }

    /**
     * Same null rule, for the descriptions client.
     */
    private void setClienteDescricoes(IntDescricoesGui cliDesc)
        throws ExcecaoDadoInvalido {
        if (cliDesc == null) {
            throw new ExcecaoDadoInvalido("PL");
        } else {
            clienteDescricoes = cliDesc;
        }
    }

    /**
     * Stores the given array reference as is, with no null check, unlike the client setters.
     */
    private void setDigitosPorNivelMercadologico(int[] digitos) {
        digitosPorNivelMercadologico = digitos;
    }

    /**
     * Acts only when the code field is empty; a typed code is accepted without any lookup. A plan
     * browser opens over the frame. A null result means nothing was chosen, so focus returns to
     * the code field and ExcecaoDadoInvalido is thrown.
     */
    public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido {
        if (gettxtCodProduto().getNumeric() == null) {
            CSIBrowserConsulta bPlano = criaBrowserPlanoPag();
            InterfaceLine v = bPlano.play(getCSIFrame1());

            if (v == null) {
                gettxtCodProduto().requestFocus();
                throw new ExcecaoDadoInvalido();
            } else {
                try {
                    // Column 0 of the chosen line is a DadoString whose text becomes an Integer,
                    // for example "12" -> 12. A parse failure is swallowed, so the method returns
                    // normally with the field unchanged.
                    gettxtCodProduto().setValor(
                        new Integer(((DadoString) v.getDado(0)).getValor()));
                } catch (Exception ex) {
                }
            }
        }
    } // validaChaveParaAlteracao

    /**
     * Acts only when the code field is empty. The plan service is asked for a new identifier for
     * the current session id, and that number is written into the code field. A typed code is
     * kept.
     */
    public void validaChaveParaInclusao() throws ExcecaoDadoInvalido {
        if (gettxtCodProduto().getNumeric() == null) {
            try {
                int identificador = getClienteCadastroPlanoPagamento()
                                        .getIdentificadorPlanoPagamento(getParamClient()
                                                                            .getIdSessao());

                gettxtCodProduto().setValor(identificador);
            } catch (Exception ex) {
                throw new ExcecaoDadoInvalido();
            }
        }
    }
}
