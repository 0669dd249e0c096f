package com.fensaro.services.dal.relacional.transacoes.handlers.genericos;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.mercadologicos.MercadologicoTransacao;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementarExtensivel;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.tributos.TributacaoICMSTransacao;
import com.fensaro.info.tributos.TributacaoISSTransacao;
import com.fensaro.info.tributos.TributacaoTransacao;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class InstanciadorEventoTransacao {

    // -------------------------------------------------------- Public Methods

    public ConjuntoEventoTransacao criaConjItensGarantiaCompl(Connection con, ChaveTransacao chave) throws ExcecaoErroCAD, ExcecaoDadoInvalido
    {
    	String colunaCorrente = "";
		ConjuntoEventoTransacao itensGarantia = new ConjuntoEventoTransacao();
		PreparedStatement pstmtItemGarantia = null;
		ResultSet resItemGarantia = null;
		String NSU_EVENTO = "NSU_EVENTO";
		String GAR_COMPL_NSU_PRODUTO = "GAR_COMPL_NSU_PRODUTO";
		String GAR_COMPL_COD_GERAL = "GAR_COMPL_COD_GERAL";
		String GAR_COMPL_VALOR_GARANTIA = "GAR_COMPL_VALOR_GARANTIA";
		String GAR_COMPL_DESCRICAO = "GAR_COMPL_DESCRICAO";
		String GAR_COMPL_TEMPO_GARANTIA = "GAR_COMPL_TEMPO_GARANTIA";
		String GAR_COMPL_QTDE = "GAR_COMPL_QTDE";
		String NOME_CLIENTE = "NOME_CLIENTE";
		String CNPJ_CPF = "CNPJ_CPF";
		String ENDERECO = "ENDERECO";
		String BAIRRO = "BAIRRO";
		String CIDADE = "CIDADE";
		String SIGLA_UF = "SIGLA_UF";
		String FONE = "FONE";
		String GAR_COMPL_TIPO = "GAR_COMPL_TIPO";
		String GAR_COMPL_NUMERO_BILHETE = "NUMERO_BILHETE";
		String GAR_COMPL_NUMERO_CERTIFICADO = "NUMERO_CERTIFICADO";
		String GAR_COMPL_NSU_AUTORIZADOR = "NSU_AUTORIZADOR";
		String GAR_COMPL_DATA_AUTORIZACAO = "DATA_AUTORIZACAO";
		String GAR_COMPL_CANAL = "CANAL";

		try
		{
			// Only the transaction key is bound, starting at parameter 1, so the template's
			// placeholders must start with the key columns in the order the wrapper fills them.
			// The statement variable is reassigned to the wrapper's return value, so the finally
			// block closes that object.
			pstmtItemGarantia = con.prepareStatement((GerenciadorTemplateStatement.getTemplate("BUSCA_ITEM_GARANTIA_COMPL")));
			pstmtItemGarantia = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtItemGarantia, chave, 1);
			resItemGarantia = pstmtItemGarantia.executeQuery();

			while(resItemGarantia.next())
			{
				ItemGarantiaComplementarExtensivel item = null;
				Hora hora = new Hora();
				Chave chaveVendedor = new ChaveString("");
				String formaEntrega = "RL";


				// Recuperando os dados no RS.
				String nsuEvento = resItemGarantia.getString(NSU_EVENTO);
				String nsuItemGarantia = resItemGarantia.getString(GAR_COMPL_NSU_PRODUTO);
				CodGeral codGeral = new CodGeral(resItemGarantia.getString(GAR_COMPL_COD_GERAL));
				// This throws when the column is null or not numeric. The catch-all below then
				// turns that into ExcecaoErroCAD and stops the whole load, unlike the guarded
				// client fields.
				CSIBigDecimal valorGarantia = new CSIBigDecimal(resItemGarantia.getString(GAR_COMPL_VALOR_GARANTIA));
				String descricaoGarantia = resItemGarantia.getString(GAR_COMPL_DESCRICAO);
				int tempoGarantia = resItemGarantia.getInt(GAR_COMPL_TEMPO_GARANTIA);
				int quantidade =resItemGarantia.getInt(GAR_COMPL_QTDE);
				String nome_cliente = resItemGarantia.getString(NOME_CLIENTE);
				String cnpj_cpf = resItemGarantia.getString(CNPJ_CPF);
				String endereco = resItemGarantia.getString(ENDERECO);
				String bairro = resItemGarantia.getString(BAIRRO);
				String cidade = resItemGarantia.getString(CIDADE);
				String sigla_uf = resItemGarantia.getString(SIGLA_UF);
				String fone = resItemGarantia.getString(FONE);
				String tipo = resItemGarantia.getString(GAR_COMPL_TIPO);
				String numeroBilhete = resItemGarantia.getString(GAR_COMPL_NUMERO_BILHETE);
				String numeroCertificado = resItemGarantia.getString(GAR_COMPL_NUMERO_CERTIFICADO);
				String nsuAutorizador = resItemGarantia.getString(GAR_COMPL_NSU_AUTORIZADOR);
				String dataAutorizacao = resItemGarantia.getString(GAR_COMPL_DATA_AUTORIZACAO);
				String canal = resItemGarantia.getString(GAR_COMPL_CANAL);


				//cria novo item de garantia complementar
				item = new ItemGarantiaComplementarExtensivel(
											nsuEvento,
											hora,
											"0",
											formaEntrega,
											chaveVendedor,
											nsuItemGarantia,
											codGeral,
											valorGarantia,
											resItemGarantia.getFetchSize(),
											descricaoGarantia,
											tempoGarantia,
											quantidade,
											tipo);

				// seta os dados do cliente
				if((nome_cliente != null) && (!nome_cliente.equals("")))
					item.setNomeCliente(nome_cliente);


				CodigoPessoa codigoPessoa=null;
				String codigo = "";
				String digito= "";
				try
				{
					if((cnpj_cpf != null) && (! cnpj_cpf.equalsIgnoreCase("")))
					{
						// An 11-character value is split 9 + 2 into code and check digits, e.g.
						// "12345678901" gives "123456789" and "01". Lengths 1 to 10, 12 and 13
						// leave the item without a CPF/CNPJ and raise no error.
						if(cnpj_cpf.length() == 11)
						{
							codigo = cnpj_cpf.substring(0,9);
							digito = cnpj_cpf.substring(9,11);
							codigoPessoa = new CPF(codigo,digito);
							item.setCpfcgc(codigoPessoa);
						}
						else
							if(cnpj_cpf.length() > 13)
							{
								// Any value of 14 or more characters is split 12 + 2, e.g.
								// "12345678000195" gives "123456780001" and "95". Characters after
								// index 13 are dropped, and the value is still built as a CPF
								// object.
								codigo = cnpj_cpf.substring(0,12);
								digito = cnpj_cpf.substring(12,14);
								codigoPessoa = new CPF(codigo,digito);
								item.setCpfcgc(codigoPessoa);
							}
					}
				}
				catch(Exception e)
				{
					CSIDebug.println(e);
				}




				// The address is always replaced, even when every column is null. The zeros and
				// empty strings fill the parts this query does not return.
				item.setEndereco(new Endereco(0,0,"","", endereco , bairro , cidade , sigla_uf,""));


				Telefone telef=null;
				try
				{
					// The first two characters are taken as the area code and the rest as the
					// number, e.g. "1133334444" gives "11" and "33334444". A one-character value
					// makes substring throw, and that is caught and logged below.
					if((fone != null) && (!fone.equalsIgnoreCase("")))
					{
						String ddd = fone.substring(0,2);
						String tel =fone;
						String telefone = tel.substring(2,tel.length());
						telef = new Telefone(ddd,telefone,"");
						item.setTelefone(telef);
					}
				}
				catch(Exception e)
				{
					CSIDebug.println(e);
				}


				// The ticket, certificate and authorization fields are optional. A failure here is
				// logged and the item is still added with whatever was set before it.
				try
				{
					item.setNumeroBilhete(numeroBilhete);
					item.setNumeroCertificado(numeroCertificado);
					item.setNsuAutorizacao(nsuAutorizador);
					item.setDataAutorizacao(dataAutorizacao);
					item.setCanalAutorizacao(canal);
				}
				catch(Exception e)
				{
					CSIDebug.println(e);
				}


				// finalmente inclui a garantia no conjunto para retorno
				itensGarantia.inclui(item);
			}
		}
		catch(SQLException sqle)
		{
			throw new ExcecaoErroCAD( new ExcecaoLocal("erro na criacao do produto", sqle));
		}
		catch(ExcecaoStringInvalido esi)
		{
			throw new ExcecaoErroCAD( new ExcecaoLocal("erro na criacao da tabela produto_transacao", esi));
		}
		catch(ExcecaoObjetoJaExistente eoje)
		{
			throw new ExcecaoErroCAD( new ExcecaoLocal("no conjunto de recebimentos(ItemGarantiaComplementar)",eoje));
		}
		catch(Exception e)
		{
			throw new ExcecaoErroCAD( new ExcecaoLocal("Erro criando os ItemGarantiaComplementar ",e));
		}
		finally
		{
			closeResultSet(resItemGarantia);
			closeStatement(pstmtItemGarantia);
		}

		return itensGarantia;
    }

    /**
     * Adds financial-product rows for the transaction to a set the caller already holds, rather
     * than returning a new one. Items added before a failure stay in the caller's set.
     */
    public void incluiProdutoFinanceiroConjItensGarantiaCompl(ConjuntoEventoTransacao itensGarantia, Connection con,
                                                              ChaveTransacao chave)
            throws ExcecaoErroCAD, ExcecaoDadoInvalido {
        PreparedStatement pstmtItemProdFinanc = null;
        ResultSet resItemProdFinanc = null;
        String NSU_EVENTO = "NSU_EVENTO";

        try {
            pstmtItemProdFinanc = con.prepareStatement((GerenciadorTemplateStatement.getTemplate("BUSCA_ITEM_PRODUTO_FINANC")));
            pstmtItemProdFinanc = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtItemProdFinanc, chave, 1);
            resItemProdFinanc = pstmtItemProdFinanc.executeQuery();

            while (resItemProdFinanc.next()) {
                ItemGarantiaComplementarExtensivel item = null;
                Hora hora = new Hora();
                Chave chaveVendedor = new ChaveString("");
                String formaEntrega = "RL";

                // Recuperando os dados no RS.
                String nsuEvento = resItemProdFinanc.getString(NSU_EVENTO);
                String nsuItemGarantia = resItemProdFinanc.getString("NUM_SEQ_PRODUTO");
                String codigoProdutoFinanceiro = resItemProdFinanc.getString("CODIGO_PRODUTO_FINANCEIRO");
                CodGeral codGeral = null;
                // A null product code leaves codGeral null instead of failing. The value column
                // below has no such guard.
                if (codigoProdutoFinanceiro != null) {
                    codGeral = new CodGeral(codigoProdutoFinanceiro);
                }

                CSIBigDecimal valorProdFinanceiro = new CSIBigDecimal(resItemProdFinanc.getString("VALOR_PROD_FINANCEIRO"));
                String descricaoProdFinanc = resItemProdFinanc.getString("DESC_PROD_FINANCEIRO");
                // These reads discard their values, but they still fail the row if the column is
                // absent from the template's result.
                resItemProdFinanc.getInt("NUM_SEQ_PROD_FINANCEIRO");
                int quantidadeProdutoFinanc = resItemProdFinanc.getInt("QTD_PROD_FINANCEIRO");
                String tipoServico = resItemProdFinanc.getString("TIPO_SERVICO");
                resItemProdFinanc.getString("STATUS_ITEM");
                resItemProdFinanc.getString("TIPO_ENTRADA");
                String codigoCartao = resItemProdFinanc.getString("CODIGO_CARTAO");
                String digitoCartao = resItemProdFinanc.getString("DIGITO_CARTAO");
                String codigoCartaoBandeirado = resItemProdFinanc.getString("COD_CARTAO_BANDEIRADO");
                String numDocumento = resItemProdFinanc.getString("NUM_DOCUMENTO");
                String ufDoc = resItemProdFinanc.getString("UF");
                String numCertificado = resItemProdFinanc.getString("NUM_CERTIFICADO");
                String numAdesao = resItemProdFinanc.getString("NUM_ADESAO");
                String numContrato = resItemProdFinanc.getString("NUM_CONTRATO");
                String nsuAutorizador = resItemProdFinanc.getString("NSU_AUTORIZADOR");
                String indicadorOferta = resItemProdFinanc.getString("INDICADOR_OFERTA");
                String numSorte = resItemProdFinanc.getString("NUMEROS_SORTE");
                String numSerie = resItemProdFinanc.getString("NUMEROS_SERIE");
                int quantidadeMeses = resItemProdFinanc.getInt("QTD_MESES");

                //cria novo item de garantia complementar
                item = new ItemGarantiaComplementarExtensivel(
                        nsuEvento,
                        hora,
                        "0",
                        formaEntrega,
                        chaveVendedor,
                        nsuItemGarantia,
                        codGeral,
                        valorProdFinanceiro,
                        resItemProdFinanc.getFetchSize(),
                        descricaoProdFinanc,
                        0,
                        quantidadeProdutoFinanc,
                        tipoServico);

                item.setCodigoCartao(codigoCartao);
                item.setDigitoCartao(digitoCartao);
                item.setCodigoCartaoBandeirado(codigoCartaoBandeirado);
                item.setNumDocumento(numDocumento);
                item.setUfDocumento(ufDoc);
                item.setNumeroCertificado(numCertificado);
                item.setNumeroAdesao(numAdesao);
                item.setNumeroContrato(numContrato);
                item.setNsuAutorizacao(nsuAutorizador);
                item.setIndicadorOferta(indicadorOferta);
                item.setNumerosDaSorte(numSorte);
                item.setNumerosDeSerie(numSerie);
                // A NULL QTD_MESES reads as 0 through getInt, so it cannot be told apart from an
                // explicit zero.
                item.setQuantidadeMeses(new Integer(quantidadeMeses));

                // finalmente inclui a garantia no conjunto para retorno
                itensGarantia.inclui(item);
            }
        } catch (SQLException sqle) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao do produto", sqle));
        } catch (ExcecaoStringInvalido esi) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao da tabela produto_transacao", esi));
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("Erro criando os ItemGarantiaComplementar ", e));
        } finally {
            closeResultSet(resItemProdFinanc);
            closeStatement(pstmtItemProdFinanc);
        }
    }

    // --------------------------------------------------------- Helper Methods
    protected void closeResultSet(ResultSet rs) {
        if ( rs != null ) {
            try {
                rs.close();
                rs = null;
            } catch (Exception e) {
            }
        }
    }

    protected void closeStatement(Statement stmt) {
        if ( stmt != null ) {
            try {
                stmt.close();
                stmt = null;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds an item not in the catalogue from the current row without moving the cursor. The
     * caller owns the result set and must have positioned it. colunaCorrente names the column
     * being read, so a SQLException message says which column failed.
     */
    private ItemNaoCadastrado criaItemNaoCadastrado(ResultSet resEventoTransacao) throws SQLException, ExcecaoErroCAD {
        ItemNaoCadastrado itemNaoCadastrado = null;
        String NSU_EVENTO = "NSU_EVENTO";
        String CODIGO_ITEM = "CODIGO_ITEM";
        String PRECO_PRATICADO = "PRECO_PRATICADO";
        String QUANTIDADE = "QUANTIDADE";
        String ENTRADA_IMPRESSORA = "ENTRADA_IMPRESSORA";
        String COD_MERCADOLOGICO = "INC_COD_MERCADOLOGICO";
        String DESC_COMPLETA_MERC = "DESC_COMPLETA_MERC";
        String NIVEL = "NIVEL";
        String MARGEM_TEORICA = "INC_MARGEM_TEORICA";
        String TIPO_TRIBUTACAO = "TIPO_TRIBUTACAO";
        String LOCAL_FISCAL = "LOCAL_FISCAL";
        String PERCENTUAL = "PERCENTUAL";
        String NATUREZA = "NATUREZA";
        MercadologicoTransacao mercadologico = null;
        TributacaoTransacao tributacaoTransacao = null;
        String colunaCorrente = "";
        try {
            String tipo_tributacao = "";

            colunaCorrente = TIPO_TRIBUTACAO;
            tipo_tributacao = resEventoTransacao.getString(TIPO_TRIBUTACAO);
            // A null tax type, or any value other than ICMS or ISS (case-insensitive), leaves the
            // merchandise line with no taxation.
            if (tipo_tributacao == null) {
                tributacaoTransacao = null;
            } else if(tipo_tributacao.equalsIgnoreCase("ICMS")) {
                //criando uma tribuatacao por item de venda
                TributacaoICMSTransacao icms;
                icms = new TributacaoICMSTransacao();
                colunaCorrente = LOCAL_FISCAL;
                icms.setLocalFiscal(resEventoTransacao.getString(LOCAL_FISCAL));
                colunaCorrente = NATUREZA;
                icms.setNaturezaOperacao(resEventoTransacao.getString(NATUREZA));
                colunaCorrente = PERCENTUAL;
                icms.setPercentual(new CSIBigDecimal(resEventoTransacao.getString(PERCENTUAL)));
                tributacaoTransacao = (TributacaoTransacao)icms;

            } else if(tipo_tributacao.equalsIgnoreCase("ISS")) {
                TributacaoISSTransacao iss;
                iss = new TributacaoISSTransacao();
                colunaCorrente = LOCAL_FISCAL;
                iss.setLocalFiscal(resEventoTransacao.getString(LOCAL_FISCAL));
                colunaCorrente = PERCENTUAL;
                iss.setPercentual(new CSIBigDecimal(resEventoTransacao.getString(PERCENTUAL)));
                tributacaoTransacao = (TributacaoTransacao)iss;
            }
            //criando o item mercadologico do item
            colunaCorrente = DESC_COMPLETA_MERC;
            String nomeMercadologico = resEventoTransacao.getString(DESC_COMPLETA_MERC);
            colunaCorrente = COD_MERCADOLOGICO;
            String codMercadologico = resEventoTransacao.getString(COD_MERCADOLOGICO);
            colunaCorrente = NIVEL;
            Chave chaveMercadologico = new ChaveString(resEventoTransacao.getString(NIVEL));
            mercadologico = new MercadologicoTransacao(nomeMercadologico, codMercadologico, chaveMercadologico);
            // MARGEM_TEORICA is read without updating colunaCorrente, so a failure here is
            // reported under NIVEL.
            mercadologico.setMargemTeorica(new CSIBigDecimal(resEventoTransacao.getString(MARGEM_TEORICA)));
            mercadologico.setTributacaoTransacao(tributacaoTransacao);

            //criando o item nao cadastrado
            colunaCorrente = QUANTIDADE;
            CSIBigDecimal quant = new CSIBigDecimal(resEventoTransacao.getString(QUANTIDADE));
            colunaCorrente = PRECO_PRATICADO;
            CSIBigDecimal prUnitario = new CSIBigDecimal(resEventoTransacao.getString(PRECO_PRATICADO));
            colunaCorrente = "Nsu_Evento";
            String nsu = resEventoTransacao.getString("Nsu_Evento");
            // HORA_EVENTO is also read without its own marker and is reported as Nsu_Evento if it
            // fails.
            Hora hora = ConversorTiposBanco.transformaHora(resEventoTransacao.getTime("HORA_EVENTO"));
            colunaCorrente = "FORMA_LEITURA";
            String formaLeitura = resEventoTransacao.getString("FORMA_LEITURA");
            colunaCorrente = "FONTE_QUANTIDADE";
            String fonte = resEventoTransacao.getString("FONTE_QUANTIDADE");
            colunaCorrente = "TOTAL_PONTOS_ITEM";
            CSIBigDecimal pontos = new CSIBigDecimal(resEventoTransacao.getString("TOTAL_PONTOS_ITEM"));
            colunaCorrente = "VALOR_TRIBUTADO";
            CSIBigDecimal valTributado = new CSIBigDecimal(resEventoTransacao.getString("VALOR_TRIBUTADO"));
            colunaCorrente = CODIGO_ITEM;
            String codProduto = resEventoTransacao.getString(CODIGO_ITEM);
            itemNaoCadastrado = new ItemNaoCadastrado(
                    (String)        nsu             ,
                    (Hora)          hora            ,
                    (String)        formaLeitura    ,
                    (String)        fonte           ,
                    (CSIBigDecimal) pontos          ,
                    (CSIBigDecimal) valTributado    ,
                    (String)        codProduto      ,
                    (MercadologicoTransacao) mercadologico,
                    (CSIBigDecimal) quant ,
                    (CSIBigDecimal) prUnitario);

            // CODIGO_ITEM is read a second time and set again after construction. Both reads come
            // from the same row, so the value is the same.
            colunaCorrente = CODIGO_ITEM;
            itemNaoCadastrado.setCodigoItem(resEventoTransacao.getString(CODIGO_ITEM));
            colunaCorrente = ENTRADA_IMPRESSORA;
            itemNaoCadastrado.setEntrada(resEventoTransacao.getString(ENTRADA_IMPRESSORA));
            colunaCorrente = "FORMA_ENTREGA";
            itemNaoCadastrado.setFormaEntrega(resEventoTransacao.getString("FORMA_ENTREGA"));
            colunaCorrente = "STATUS";
            itemNaoCadastrado.setStatus(resEventoTransacao.getString("STATUS"));
            colunaCorrente = "VALOR_COMISSAO";
            itemNaoCadastrado.setValorComissao(new CSIBigDecimal( resEventoTransacao.getString("VALOR_COMISSAO") ));
            colunaCorrente = "COD_VENDEDOR";
           	itemNaoCadastrado.setVendedor(new ChaveString( resEventoTransacao.getString("COD_VENDEDOR") ));
            return itemNaoCadastrado;

        } catch (SQLException sqle) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("",
                                                      "","COLUNA CORRENTE = "+colunaCorrente,sqle));
        }catch(ExcecaoLocal e){
            throw new ExcecaoErroCAD(e);
        }
    }

}
