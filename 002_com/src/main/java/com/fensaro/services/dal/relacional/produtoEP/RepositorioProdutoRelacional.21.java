package com.fensaro.services.dal.relacional.produtoEP;
import com.fensaro.info.constantes.TiposPreparo;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.produtos.Alimento;
import com.fensaro.info.produtos.DadoCodAutomacao;
import com.fensaro.info.produtos.DadoInformacoesEspecificasProduto;
import com.fensaro.info.produtos.DadoMultiplaEmbalagem;
import com.fensaro.info.produtos.DadoOpcaoVetorMultiplaEmbalagem;
import com.fensaro.info.produtos.DadoPreco;
import com.fensaro.info.produtos.DadoPrecoPadrao;
import com.fensaro.info.produtos.DadoPrecoVenda;
import com.fensaro.info.produtos.DadosEmbalagemQuantidade;
import com.fensaro.info.produtos.DadosProduto;
import com.fensaro.info.produtos.Informatica;
import com.fensaro.info.produtos.Medicamento;
import com.fensaro.info.produtos.Moda;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.PrecoPadrao;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtos.Textil;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.dal.interfaces.produtosEP.IntRepositorioProduto;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetDadosGerais;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetRegistro;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

public class RepositorioProdutoRelacional extends RepositorioRelacionalGenerico implements IntRepositorioProduto, IntMapeadorResultSetObjeto, IntMapeadorResultSetDadosGerais, IntMapeadorResultSetRegistro {

    /**
     * Builds one DadosProduto from the current row and leaves the cursor after that product's
     * rows, as explained at the loop below. Callers must not call rs.next() themselves between
     * products.
     */
    public DadosGerais getDadosGerais(ResultSet rs) throws Exception {
        DadosProduto dados = new DadosProduto();
        
        DadoCodGeral codProduto = new DadoCodGeral();
        codProduto.setValor(new CodGeral(rs.getString("Cod_Prod")));
        dados.setNscu(codProduto);
        
        DadoCSIBigDecimal qtdUnitaria = new DadoCSIBigDecimal();
        qtdUnitaria.setValor(new CSIBigDecimal(rs.getString("Qtd_Unit_Liquida")));
        dados.setQtdeUnitariaLiquida(qtdUnitaria);

        DadoCSIBigDecimal vlCustoUnitario = new DadoCSIBigDecimal();
        vlCustoUnitario.setValor(new CSIBigDecimal(rs.getString("Valor_Custo_Unit")));
        dados.setCustoUnitario(vlCustoUnitario);

        DadoString codProdutoExterno = new DadoString();
        codProdutoExterno.setValor(rs.getString("Codigo_Externo"));
        dados.setCodigoExterno(codProdutoExterno);

        DadoBoolean indicador = new DadoBoolean();
        // The Ind_Marca_Propria column feeds the PIS/COFINS exemption indicator. Only its first
        // character is read, so a null or empty column fails here.
        indicador.setValor(ConversorTiposBanco.charToBoolean(rs.getString("Ind_Marca_Propria").charAt(0)));
        dados.setIndicadorIsencaoPISCOFINS(indicador);
        
        DadoCSIBigDecimal pesoBruto = new DadoCSIBigDecimal();
        pesoBruto.setValor(new CSIBigDecimal(rs.getString("Peso_Bruto")));
        dados.setPesoBruto(pesoBruto);
        
        DadoCSIBigDecimal pesoLiquido = new DadoCSIBigDecimal();
        pesoLiquido.setValor(new CSIBigDecimal(rs.getString("Peso_Liquido")));
        dados.setPesoLiquido(pesoLiquido);

        DadoString descCompleta = new DadoString();
        descCompleta.setValor(rs.getString("Descricao_Completa"));
        dados.setDescricaoCompleta(descCompleta);
        
        DadoString descCompacta = new DadoString();
        descCompacta.setValor(rs.getString("Descricao_Compacta"));
        dados.setDescricaoCompacta(descCompacta);

        DadoString paisFabricacao = new DadoString();
        paisFabricacao.setValor(rs.getString("Pais_Fabricacao"));
        dados.setPaisFabricacao(paisFabricacao);
        
        DadoString path = new DadoString();
        path.setValor(rs.getString("Path_Arquivo_Img"));
        dados.setReferenciaImagem(path);

        DadosEmbalagemQuantidade embalagem = new DadosEmbalagemQuantidade();
        embalagem.setUnidade(rs.getString("Codigo_Tipo_Emb"));
        // The purchase package uses Codigo_Tipo_Emb and Qtd_Prd_Emb_Compra. The sales package
        // below uses Codigo_Tipo_Embalagem and Qtd_Prod_Emb_Vda, which are different columns.
        embalagem.setQuantidade(new CSIBigDecimal(rs.getString("Qtd_Prd_Emb_Compra")));
        dados.setEmbalagemCompra(embalagem);
        
        DadoString mercadologico = new DadoString();
        mercadologico.setValor(rs.getString("cod_merc"));
        mercadologico.setDescricao(rs.getString("descCompletaMerc"));
        dados.setMercadologico(mercadologico);

        DadoString unidade = new DadoString();
        unidade.setValor(rs.getString("Codigo_Unid_Med"));
        dados.setUnidadeQtde(unidade);
        
        DadoString tipoEtiquetaProduto = new DadoString();
        tipoEtiquetaProduto.setValor(rs.getString("Cod_Tp_Etq_Produto"));
        dados.setTipoEtiquetasProduto(tipoEtiquetaProduto);
        
        DadoString origemProduto = new DadoString();
        origemProduto.setValor(rs.getString("Origem_Produto"));
        dados.setOrigemProduto(origemProduto);

        DadoString tipoProduto = new DadoString();
        tipoProduto.setValor(rs.getString("Cod_Tipo_Produto"));
        tipoProduto.setDescricao(rs.getString("desc_tipo_Prod"));
        dados.setTipoProduto(tipoProduto);
        
        DadoString catFiscal = new DadoString();
        catFiscal.setValor(rs.getString("Cod_Categoria_Fiscal"));
        // The fiscal category code is stored as the front-of-store category.
        dados.setCategoriaFrenteLoja(catFiscal);
        
        DadoString tipoCatFiscal = new DadoString(); 
        tipoCatFiscal.setValor(rs.getString("tipo_categoria_fiscal"));
        dados.setTipoFiscal(tipoCatFiscal);
        
        DadoData dataCad = new DadoData();
        dataCad.setValor(ConversorTiposBanco.transformaData(rs.getDate("Data_Hora_INCL")));
        dados.setDataCadastro(dataCad);

        DadoData val = new DadoData();
        val.setValor(ConversorTiposBanco.transformaData(rs.getDate("Data_Val_Prod")));
        dados.setDataValidade(val);
        
        DadoData inicVal = new DadoData();
        inicVal.setValor(ConversorTiposBanco.transformaData(rs.getDate("Data_Inic_Validade")));
        dados.setDataInicioValidade(inicVal);
        
        DadoBoolean flagAlteradoEstoque  = new DadoBoolean();
        flagAlteradoEstoque.setValor(false);
        try {
            // The flag column is optional in the query. When it is absent, findColumn throws
            // SQLException, which is logged, and the flag stays false. Only the exact value "S"
            // sets it true.
            if(rs.findColumn("FLAG_ALTERADO_ESTOQUE") > 0) {
                flagAlteradoEstoque.setValor(rs.getString("FLAG_ALTERADO_ESTOQUE") != null &&
                        rs.getString("FLAG_ALTERADO_ESTOQUE").equals("S"));
            }
        } catch(SQLException se) {
            CSIDebug.println(se);
        }
        dados.setFlagAlteradoEstoque(flagAlteradoEstoque);
        
        DadoBoolean flagAlteradoProduto  = new DadoBoolean();
        flagAlteradoProduto.setValor(false);
        try {
           // Optional column, same rule as FLAG_ALTERADO_ESTOQUE: absent or anything other than
           // "S" leaves false.
           if(rs.findColumn("FLAG_ALTERADO_PRODUTO") > 0) {
	            flagAlteradoProduto.setValor(rs.getString("FLAG_ALTERADO_PRODUTO") != null &&
                		rs.getString("FLAG_ALTERADO_PRODUTO").equals("S"));
	        }
        } catch(SQLException se) {
            CSIDebug.println(se);
        }
        dados.setFlagAlteradoProduto(flagAlteradoProduto);
        
        DadoBoolean flagAlteradoProdutoLoja  = new DadoBoolean();
        flagAlteradoProdutoLoja.setValor(false);
        try {
	        // Optional column, same rule as the other change flags.
	        if(rs.findColumn("FLAG_ALTERADO_PRODLJ") > 0) {
	            flagAlteradoProdutoLoja.setValor(rs.getString("FLAG_ALTERADO_PRODLJ") != null &&
	            		rs.getString("FLAG_ALTERADO_PRODLJ").equals("S"));
	        }
        } catch(SQLException se) {
            CSIDebug.println(se);
        }
        dados.setFlagAlteradoProdutoLoja(flagAlteradoProdutoLoja);
        
        // A null Tipo_Inf_Espec reads as 0. That value, like any code outside 1 to 5, leaves
        // dadoInfoEspec without information. dadoInfoEspec is never stored on dados by this
        // method.
        int tipoInfoEspecifica = rs.getInt("Tipo_Inf_Espec");
        DadoInformacoesEspecificasProduto dadoInfoEspec = new DadoInformacoesEspecificasProduto();
        
        switch (tipoInfoEspecifica) {
	        case 1:
	            Alimento alim = new Alimento(TiposPreparo.getConstante(rs.getString("Tipo_Prep_Alimento")));
	            alim.setInfoNutricionais(rs.getString("Info_Nutricionais"));
	            dadoInfoEspec.setInformacoes(alim);
	            break;

	        case 2:
	            dadoInfoEspec.setInformacoes(new Medicamento(rs.getString("Lote_Medicamento")));
	            break;

	        case 3:
	            Moda moda = new Moda();
	            moda.setTamanho(rs.getString("Tamanho_Roupa"));
	            moda.setCor(rs.getString("Cor_Roupa"));
	            dadoInfoEspec.setInformacoes(moda);
	            break;
	        case 4:
	            Textil textil = new Textil();
	            textil.setComposicao(rs.getString("Composicao_Roupa"));
	            dadoInfoEspec.setInformacoes(textil);
	            break;
	
	        // Case 5 is last, so it has no break.
	        case 5:
	            Informatica informatica = new Informatica();
	            informatica.setinfoEspecifica(rs.getString("INFORMACOES_PRODUTO"));
	            dadoInfoEspec.setInformacoes(informatica);
        	}
        
        DadoCSIBigDecimal dadoMargem = new DadoCSIBigDecimal();
        dadoMargem.setValor(new CSIBigDecimal(rs.getString("Margem_Teorica")));
    	dados.setMargemTeorica(dadoMargem);
        
        // Price values are checked for null before conversion, because a null column means no
        // value. The other numeric columns go straight into CSIBigDecimal and get no such guard.
        Preco precoCusto = montaPreco(rs.getInt("Tipo_Preco_Custo"),
                        rs.getString("val_preco_custo") == null ? null : new CSIBigDecimal(rs.getString("val_preco_custo")),
                        rs.getString("Origem_Preco_Custo"),
                        ConversorTiposBanco.transformaData(rs.getDate("Dt_Preco_Custo")),
                        ConversorTiposBanco.transformaData(rs.getDate("Dt_Ini_Preco_Custo")),
                        ConversorTiposBanco.transformaData(rs.getDate("Dt_Fim_Preco_Custo")));
        DadoPreco prcCusto= new DadoPreco();
        prcCusto.setValor(precoCusto);
        dados.setPrecoCusto(prcCusto);

        // The cast requires montaPreco to return a PrecoPadrao for the Tipo_Preco_Padr code stored
        // on the row. Otherwise a ClassCastException is thrown. The standard price carries no
        // start or end date, so null is passed for both.
        PrecoPadrao precoPadrao = (PrecoPadrao)montaPreco(rs.getInt("Tipo_Preco_Padr"),
                        rs.getString("val_preco_Padr") == null ? null : new CSIBigDecimal(rs.getString("val_preco_Padr")),
                        rs.getString("Origem_Preco_Padr"),
                        ConversorTiposBanco.transformaData(rs.getDate("Dt_Preco_Padr")), null, null);
        DadoPrecoPadrao prcPadrao= new DadoPrecoPadrao();
        prcPadrao.setValor(precoPadrao);
        dados.setPrecoPadrao(prcPadrao);
        
        Preco precoTransfer = montaPreco(rs.getInt("Tipo_Preco_Trans"),
                        rs.getString("val_preco_Trans") == null ? null : new CSIBigDecimal(rs.getString("val_preco_Trans")),
                        rs.getString("Origem_Preco_Trans"),
                        ConversorTiposBanco.transformaData(rs.getDate("Dt_Preco_Trans")),
                        ConversorTiposBanco.transformaData(rs.getDate("Dt_Ini_Preco_Trans")),
                        ConversorTiposBanco.transformaData(rs.getDate("Dt_Fim_Preco_Trans")));
        DadoPreco prcTransferencia= new DadoPreco();
        prcTransferencia.setValor(precoTransfer);
        dados.setPrecoTransaferencia(prcTransferencia);

        // The cast requires montaPreco to return a PrecoVenda for Tipo_Preco_Venda. The result is
        // stored as the practised price.
        PrecoVenda precoVenda = (PrecoVenda)montaPreco(rs.getInt("Tipo_Preco_Venda"),
                        rs.getString("val_preco_Venda") == null ? null : new CSIBigDecimal(rs.getString("val_preco_Venda")),
                        rs.getString("Origem_Preco_Venda"),
                        ConversorTiposBanco.transformaData(rs.getDate("Dt_Preco_Venda")),
                        ConversorTiposBanco.transformaData(rs.getDate("Dt_Ini_Preco_Venda")),
                        ConversorTiposBanco.transformaData(rs.getDate("Dt_Fim_Preco_Venda")));
        DadoPrecoVenda prcVenda= new DadoPrecoVenda();
        prcVenda.setValor(precoVenda);
        dados.setPrecoPraticado(prcVenda);
        
        String codAutomacao = rs.getString("Codigo_Automacao");
        boolean terminou = false;
        // The vector always holds exactly one entry, built from the first row of the product.
        Vector vetorMultiplasEmbalagens = new Vector();
        DadoMultiplaEmbalagem dado = new DadoMultiplaEmbalagem();
        DadoCodAutomacao codigoAutomacao = new DadoCodAutomacao();
        codigoAutomacao.setCodigo(codAutomacao);
        codigoAutomacao.setTipo(rs.getString("Tp_Pdr_Calc_Dg_Ver"));
        dado.setCodigoAutomacao(codigoAutomacao);
        DadosEmbalagemQuantidade embalagemVenda = new DadosEmbalagemQuantidade();
        embalagemVenda.setUnidade(rs.getString("Codigo_Tipo_Embalagem"));
        embalagemVenda.setQuantidade(new CSIBigDecimal(rs.getString("Qtd_Prod_Emb_Vda")));
        dado.setEmbalagemVenda(embalagemVenda);
        DadoOpcaoVetorMultiplaEmbalagem dadoVetor = new DadoOpcaoVetorMultiplaEmbalagem(); 
        dadoVetor.setMultiplaEmbalagem(dado);
        vetorMultiplasEmbalagens.addElement(dadoVetor);
        DadoVetor multiplasEmbalagens = new DadoVetor();
        multiplasEmbalagens.setValor(vetorMultiplasEmbalagens);
        dados.setMultiplasEmbalagens(multiplasEmbalagens);
        // Advance the result set past the further rows of the same product
        if (codAutomacao!=null) {
            Hashtable codsAutLidos = new Hashtable();
            // The loop stops at the end of the result set, on a row with a different Cod_Prod, or
            // when an automation code repeats. A repeat means rows beyond it are skipped even if
            // they belong to the same product. A null Codigo_Automacao on a later row ends the
            // loop, because containsKey(null) on a Hashtable throws.
            while (!terminou && !codsAutLidos.containsKey(codAutomacao)) {
                codsAutLidos.put(codAutomacao, codAutomacao);
                terminou = !rs.next();
                if (!terminou)
                    terminou = !rs.getString("Cod_Prod").equalsIgnoreCase(codProduto.getValor().getCodigo());
                if (!terminou) {
                    codAutomacao = rs.getString("Codigo_Automacao");
                }
            }
        }
        return dados;
    }

    public String getRegistro(ResultSet rs) throws Exception {
        String registro = rs.getString("registro");
        return registro;
    }

    /**
     * Builds the call from the template registered under codTemplate. A missing template is
     * rethrown as ExcecaoErroCAD. Parameter 1 is the number of days and parameter 2 is the number
     * of products. The caller owns the returned statement and must close it.
     */
    private CallableStatement preparaStmtInicioCargar(String codTemplate,
                int qtdDia, int qtdProduto, Connection con)
    					throws SQLException, ExcecaoErroCAD {
        String comando = null;
        try {
            comando  = GerenciadorTemplateStatement.getTemplate(codTemplate);
        } catch(ExcecaoObjetoInexistente eoi) {
            throw new ExcecaoErroCAD(eoi);
        }
        CallableStatement cs;
        cs = con.prepareCall(comando);
        cs.setInt(1,qtdDia);
        // The label and the number are printed with no separator. For example, qtdDia 7 prints
        // QTD_DIAS_RESUMO_CARGA7.
        System.out.println(new StringBuffer("QTD_DIAS_RESUMO_CARGA").append(qtdDia).toString());
        cs.setInt(2,qtdProduto);
        System.out.println(new StringBuffer("QTD_PRODUTOS_CARGA").append(qtdProduto).toString());
        return cs;
    }
}
