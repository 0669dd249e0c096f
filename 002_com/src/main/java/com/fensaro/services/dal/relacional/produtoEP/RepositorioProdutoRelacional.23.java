/*
 * Turns rows of a product query into DadosProduto objects and produces the text records of a
 * combined PAF file for one store. getDadosGerais reads the current row's columns into typed
 * wrappers, builds four prices through montaPreco and attaches one sale packaging. It then moves
 * the cursor past the following rows of the same product. geraLinhasArquivoMercServPorLoja first
 * runs a stored procedure that generates the records and then selects them on the same connection.
 * The two steps must run in that order, and the select happens only when the procedure reports
 * success.
 */
package com.fensaro.services.dal.relacional.produtoEP;

import com.fensaro.info.constantes.ConstantesConfiguracao;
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
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Vector;

/**
 * Implements the product repository interface together with three ResultSet mapping interfaces.
 * The same object therefore supplies getDadosGerais and getRegistro to turn a row into a result.
 */
public class RepositorioProdutoRelacional
	extends RepositorioRelacionalGenerico
	implements
		IntRepositorioProduto,
		IntMapeadorResultSetObjeto,
		IntMapeadorResultSetDadosGerais,
		IntMapeadorResultSetRegistro
{
	/**
	 * Reads the row the cursor is on and does not call next() first, so the caller must already
	 * have placed the cursor on a valid row. Depending on the automation codes, the method may
	 * leave the cursor further ahead when it returns.
	 */
	public DadosGerais getDadosGerais(ResultSet rs) throws Exception 
	{
		DadosProduto dados = new DadosProduto();

		//produto
		DadoCodGeral codProduto = new DadoCodGeral();
		// The product code is kept in codProduto because the loop at the end compares each
		// following row's Cod_Prod against it.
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
		// Only the first character of Ind_Marca_Propria is passed to charToBoolean, so a null
		// column value throws NullPointerException and an empty string throws
		// StringIndexOutOfBoundsException.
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

		// The purchase packaging combines two columns, the packaging type code as unit and
		// Qtd_Prd_Emb_Compra as quantity.
		DadosEmbalagemQuantidade embalagem = new DadosEmbalagemQuantidade();
		embalagem.setUnidade(rs.getString("Codigo_Tipo_Emb"));					
		embalagem.setQuantidade(new CSIBigDecimal(rs.getString("Qtd_Prd_Emb_Compra")));
		dados.setEmbalagemCompra(embalagem);		

		// The value comes from cod_merc and the description from descCompletaMerc, so the query
		// must return both columns.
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
		dados.setCategoriaFrenteLoja(catFiscal);

		DadoString tipoCatFiscal = new DadoString();
		tipoCatFiscal.setValor(rs.getString("tipo_categoria_fiscal"));
		dados.setTipoFiscal(tipoCatFiscal);

		DadoData dataCad = new DadoData();
		// Every date column goes through ConversorTiposBanco.transformaData, which turns the
		// java.sql.Date from getDate into the type DadoData expects.
		dataCad.setValor(ConversorTiposBanco.transformaData(rs.getDate("Data_Hora_INCL")));
		dados.setDataCadastro(dataCad);
		
		DadoData val = new DadoData();
		val.setValor(ConversorTiposBanco.transformaData(rs.getDate("Data_Val_Prod")));
		dados.setDataValidade(val);

		DadoData inicVal = new DadoData();
		inicVal.setValor(ConversorTiposBanco.transformaData(rs.getDate("Data_Inic_Validade")));
		dados.setDataInicioValidade(inicVal);

		DadoBoolean flagAlteradoEstoque = new DadoBoolean();
		flagAlteradoEstoque.setValor(false);
		// findColumn throws SQLException when the column is absent from the result set, so queries
		// without this flag log the exception and keep false. The flag becomes true only for the
		// exact uppercase value "S"; null, "s" or "N" all give false.
		try {
			if (rs.findColumn("FLAG_ALTERADO_ESTOQUE") > 0) {
				flagAlteradoEstoque.setValor((rs.getString("FLAG_ALTERADO_ESTOQUE") != null && rs.getString("FLAG_ALTERADO_ESTOQUE").equals("S")));
				}
			}
		catch(SQLException e) {
			CSIDebug.println(e);
		}
		dados.setFlagAlteradoEstoque(flagAlteradoEstoque);

		DadoBoolean flagAlteradoProduto = new DadoBoolean();
		flagAlteradoProduto.setValor(false);
		try {
			if (rs.findColumn("FLAG_ALTERADO_PRODUTO") > 0) {
				flagAlteradoProduto.setValor((rs.getString("FLAG_ALTERADO_PRODUTO") != null && rs.getString("FLAG_ALTERADO_PRODUTO").equals("S")));
				}
			}
		catch(SQLException e) {
			CSIDebug.println(e);
		}
		dados.setFlagAlteradoProduto(flagAlteradoProduto);

		DadoBoolean flagAlteradoProdutoLoja = new DadoBoolean();
		flagAlteradoProdutoLoja.setValor(false);
		try {
			if (rs.findColumn("FLAG_ALTERADO_PRODLJ") > 0) {
				flagAlteradoProdutoLoja.setValor((rs.getString("FLAG_ALTERADO_PRODLJ") != null && rs.getString("FLAG_ALTERADO_PRODLJ").equals("S")));
				}
			}
		catch(SQLException e) {
			CSIDebug.println(e);
		}
		dados.setFlagAlteradoProdutoLoja(flagAlteradoProdutoLoja);

		// getInt returns 0 for a SQL NULL.
		int tipoInfoEspecifica = rs.getInt("Tipo_Inf_Espec");

		DadoInformacoesEspecificasProduto dadoInfoEspec = new DadoInformacoesEspecificasProduto();
		// Codes 1 to 5 select food, medicine, fashion, textile and computing details, each read
		// from its own columns. Any other value, including 0 from a NULL, matches no case and sets
		// no information.
		switch (tipoInfoEspecifica)
		{
		case(1) :
			Alimento alim = new Alimento(TiposPreparo.getConstante( rs.getString("Tipo_Prep_Alimento")));
			alim.setInfoNutricionais(rs.getString("Info_Nutricionais"));
			dadoInfoEspec.setInformacoes(alim);
			break;
		case(2) :
			dadoInfoEspec.setInformacoes(new Medicamento(rs.getString("Lote_Medicamento")));			    
			break;
		case(3) :
			Moda moda = new Moda();
			moda.setTamanho(rs.getString("Tamanho_Roupa"));
			moda.setCor(rs.getString("Cor_Roupa"));
			dadoInfoEspec.setInformacoes(moda);			    
			break;						
		case(4) :
			Textil textil = new Textil();
			textil.setComposicao(rs.getString("Composicao_Roupa"));
			dadoInfoEspec.setInformacoes(textil);			    
			break;
		case(5) :
			Informatica informatica = new Informatica();
			informatica.setinfoEspecifica(rs.getString("INFORMACOES_PRODUTO"));
			dadoInfoEspec.setInformacoes(informatica);		    
			break;							
		}
		DadoCSIBigDecimal dadoMargem = new DadoCSIBigDecimal();
		dadoMargem.setValor(new CSIBigDecimal(rs.getString("Margem_Teorica")));					
		dados.setMargemTeorica(dadoMargem);		

		// The value column is checked for null before a CSIBigDecimal is built from it. A missing
		// price value therefore reaches montaPreco as null together with the type, origin and
		// dates read from the same row.
		Preco precoCusto = montaPreco(
			rs.getInt("Tipo_Preco_Custo"),
			rs.getString("val_preco_custo") == null ? null: new CSIBigDecimal(rs.getString("val_preco_custo")),
			rs.getString("Origem_Preco_Custo"),
			ConversorTiposBanco.transformaData(rs.getDate("Dt_Preco_Custo")),
			ConversorTiposBanco.transformaData(rs.getDate("Dt_Ini_Preco_Custo")),
			ConversorTiposBanco.transformaData(rs.getDate("Dt_Fim_Preco_Custo"))
		);
		DadoPreco prcCusto = new DadoPreco();
		prcCusto.setValor(precoCusto);
		dados.setPrecoCusto(prcCusto);

		// The standard price has no validity period, so null is passed for both start and end
		// dates. The cast succeeds only if montaPreco returns a PrecoPadrao for the type code
		// read; otherwise a ClassCastException is thrown.
		PrecoPadrao precoPadrao = (PrecoPadrao)montaPreco(
			rs.getInt("Tipo_Preco_Padr"),
			rs.getString("val_preco_Padr") == null ? null: new CSIBigDecimal(rs.getString("val_preco_Padr")),
			rs.getString("Origem_Preco_Padr"),
			ConversorTiposBanco.transformaData(rs.getDate("Dt_Preco_Padr")),
			null,
			null
		);
		DadoPrecoPadrao prcPadrao = new DadoPrecoPadrao();
		prcPadrao.setValor(precoPadrao);
		dados.setPrecoPadrao(prcPadrao);

		Preco precoTransfer = montaPreco(
			rs.getInt("Tipo_Preco_Trans"),
			rs.getString("val_preco_Trans") == null ? null: new CSIBigDecimal(rs.getString("val_preco_Trans")),
			rs.getString("Origem_Preco_Trans"),
			ConversorTiposBanco.transformaData(rs.getDate("Dt_Preco_Trans")),
			ConversorTiposBanco.transformaData(rs.getDate("Dt_Ini_Preco_Trans")),
			ConversorTiposBanco.transformaData(rs.getDate("Dt_Fim_Preco_Trans"))
		);
		DadoPreco prcTransferencia = new DadoPreco();
		prcTransferencia.setValor(precoTransfer);
		dados.setPrecoTransaferencia(prcTransferencia);

		// As with the standard price, the cast needs montaPreco to return a PrecoVenda for
		// Tipo_Preco_Venda.
		PrecoVenda precoVenda = (PrecoVenda)montaPreco(
			rs.getInt("Tipo_Preco_Venda"),
			rs.getString("val_preco_Venda") == null ? null: new CSIBigDecimal(rs.getString("val_preco_Venda")),
			rs.getString("Origem_Preco_Venda"),
			ConversorTiposBanco.transformaData(rs.getDate("Dt_Preco_Venda")),
			ConversorTiposBanco.transformaData(rs.getDate("Dt_Ini_Preco_Venda")),
			ConversorTiposBanco.transformaData(rs.getDate("Dt_Fim_Preco_Venda"))
		);
		DadoPrecoVenda prcVenda = new DadoPrecoVenda();
		prcVenda.setValor(precoVenda);
		dados.setPrecoPraticado(prcVenda);

		// Only the first row's automation code, check-digit type and sale packaging are stored in
		// the product. Codes on the later rows of the same product are read only to decide when to
		// stop.
		String codAutomacao= rs.getString("Codigo_Automacao");
		boolean terminou = false;
		Vector vetorMultiplasEmbalagens = new Vector();
		DadoMultiplaEmbalagem dado=new DadoMultiplaEmbalagem();
		DadoCodAutomacao codigoAutomacao=new DadoCodAutomacao();
		codigoAutomacao.setCodigo(codAutomacao);
		codigoAutomacao.setTipo(rs.getString("Tp_Pdr_Calc_Dg_Ver"));
		dado.setCodigoAutomacao(codigoAutomacao);
		
		DadosEmbalagemQuantidade embalagemVenda = new DadosEmbalagemQuantidade();
		embalagemVenda.setUnidade(rs.getString("Codigo_Tipo_Embalagem"));					
		
		embalagemVenda.setQuantidade(new CSIBigDecimal(rs.getString("Qtd_Prod_Emb_Vda")));

		dado.setEmbalagemVenda(embalagemVenda);
		DadoOpcaoVetorMultiplaEmbalagem dadoVetor=new DadoOpcaoVetorMultiplaEmbalagem();
		dadoVetor.setMultiplaEmbalagem(dado);
		// The vector always receives exactly one entry, wrapped first in
		// DadoOpcaoVetorMultiplaEmbalagem and then in DadoVetor.
		vetorMultiplasEmbalagens.add(dadoVetor);
		
		DadoVetor multiplasEmbalagens=new DadoVetor();
		multiplasEmbalagens.setValor(vetorMultiplasEmbalagens);
		dados.setMultiplasEmbalagens(multiplasEmbalagens);		
		//avança o cursor pelas demais linhas do mesmo produto, até mudar o produto,
		//acabar o resultado ou repetir um código de automação
		if (codAutomacao != null) 
		{
			// The table remembers the codes already seen so the loop stops on a repeat. Example
			// with the cursor on product P, code A: A is stored, next() reaches P with code B, B
			// is stored, and next() reaches product Q, which ends the loop on Q's row. If the
			// third row had been P with A again, the loop would stop on that row because A was
			// already stored. When the first code is null the cursor does not move.
			java.util.Hashtable codsAutLidos = new java.util.Hashtable();
			while (!terminou && !codsAutLidos.containsKey(codAutomacao)) 
			{
				codsAutLidos.put(codAutomacao,codAutomacao);
				// When next() returns false the result set is exhausted, and the later checks are
				// skipped because they would read past the end.
				terminou = !rs.next();
				if (!terminou)
					terminou = !rs.getString("Cod_Prod").equalsIgnoreCase(codProduto.getValor().getCodigo());
				if (!terminou)
					codAutomacao = rs.getString("Codigo_Automacao");				
			}
		}

		return dados;
	}

	/**
	 * Maps a row to the single text column "registro", the form used for file lines.
	 */
	public String getRegistro(ResultSet rs) throws Exception
	{           
		String registro=rs.getString("registro");
		return registro;
	}


	/**
	 * <p>Nome: preparaStmtInicioCargar() </p>
	 * <p>Descrição: Prepara a chamada do template com as quantidades de dias e de produtos </p>
	 *
	 * @param con Connection
	 * @throws SQLException, ExcecaoErroCAD
	 * @return CallableStatement
	 */
	private CallableStatement preparaStmtInicioCargar(String codTemplate, int qtdDia, int qtdProduto, Connection con)throws SQLException, ExcecaoErroCAD
	{
	    // Looks up the SQL by template code. A missing template surfaces as ExcecaoErroCAD
	    // wrapping ExcecaoObjetoInexistente. The statement is only prepared and bound, not
	    // executed.
	    String comando = null;
	    try
	    {
	      comando = GerenciadorTemplateStatement.getTemplate(codTemplate);
	    }
	    catch (ExcecaoObjetoInexistente e)
	    {
	      throw new ExcecaoErroCAD(e);
	    }

		CallableStatement cs = con.prepareCall(comando);
		
		// Parameter 1 receives the number of days and parameter 2 the number of products, so the
		// template must declare them in that order.
		cs.setInt(1,qtdDia);
		// These traces go to standard output, not to CSIDebug.
		System.out.println("QTD_DIAS_RESUMO_CARGA"+qtdDia);
		cs.setInt(2, qtdProduto);
		System.out.println("QTD_PRODUTOS_CARGA"+qtdProduto);		
		
		// The caller owns the returned statement and must execute and close it.
		return cs;
	}

	
	/**
	 * Método para geração dos registros de Mercadológico e Serviço para arquivo combinado PAF.<br>
	 */
	public Collection geraLinhasArquivoMercServPorLoja(String codLoja) throws ExcecaoErroCAD
	{
		//Retorno do método
		java.util.List resultado = new java.util.ArrayList();

		// These resources are declared outside the try so the finally block can close whichever
		// were opened.
		Connection con = null;
		PreparedStatement psBusca = null;
		CallableStatement csProc = null;
		String template = null;
		ResultSet rs = null;
		
		try
		{
			// TIPO_CODIGO_IMPRESSAO comes from the parametrosGeraisP2K configuration and becomes
			// the procedure's third argument.
			ConstantesConfiguracao constConfigParamsP2k = new ConstantesConfiguracao("parametrosGeraisP2K");
			
			con = getAcopladorAPIRel().getMyConnection(6,getIdfBancoFisico(), getIdfBancoLogico());
			
			CSIDebug.println("RepositorioProdutoRelacional :: geraLinhasArquivoMercServPorLoja :: ANTES DO GERAR ARQUIVOS");
			
			long tempoInicio = System.currentTimeMillis();
			
			//Executa a procedure de geração 
			template = this.getTemplate("FUNC_GERAR_ARQUIVOS_PAF_CARREGANDO_MERC_SERVI");
			// Parameter 1 is the numeric status returned by the procedure, 2 the store code, 3 the
			// print code type and 4 an output message. Both output parameters are registered
			// before execute().
			csProc = con.prepareCall(template);
			csProc.registerOutParameter(1,java.sql.Types.NUMERIC);
			csProc.setString(2,codLoja);
			csProc.setString(3,constConfigParamsP2k.getDescricao("TIPO_CODIGO_IMPRESSAO"));
			csProc.registerOutParameter(4,java.sql.Types.VARCHAR);
			csProc.execute();
			
			// A status of 0 means the procedure failed, and any other value lets the select run.
			int retorno = csProc.getInt(1);
			
			CSIDebug.println("RepositorioProdutoRelacional :: geraLinhasArquivoMercServPorLoja :: Tempo Total: "+(System.currentTimeMillis()-tempoInicio));
			
			//Se ocorreu algum erro
			if( retorno == 0 )
			{
				// On failure, the message from output parameter 4 becomes the text of a plain
				// Exception. The generic catch below then wraps it as ExcecaoErroCAD around
				// ExcecaoLocal.
				String mensagem = csProc.getString(4);
				
				CSIDebug.println(mensagem);
				
				throw new Exception(mensagem);
			}
			else
			{
				CSIDebug.println("RepositorioProdutoRelacional :: geraLinhasArquivoMercServPorLoja :: ANTES DO SELECT");
				
				tempoInicio = System.currentTimeMillis();
				
				//Recupera as linhas geradas
				template = this.getTemplate("BUSCA_INFORMACOES_ARQUIVO_PAF_GERADO");

				// The select reads the records produced by the procedure on the same connection. A
				// forward-only, read-only cursor is enough for one pass.
				psBusca = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
				
				// Asks the driver to fetch 1000 rows per round trip instead of its default.
				psBusca.setFetchSize( 1000 );
				
				// The REGISTRO values are added in the order the query returns them. A query with
				// no rows yields an empty list.
				rs = psBusca.executeQuery();
				
				CSIDebug.println("RepositorioProdutoRelacional :: geraLinhasArquivoMercServPorLoja :: Tempo Total: "+(System.currentTimeMillis()-tempoInicio));
				
				CSIDebug.println("RepositorioProdutoRelacional :: geraLinhasArquivoMercServPorLoja :: ANTES DA ITERACAO");
				
				//Monta o resultado
				while( rs.next() )
					resultado.add( rs.getString("REGISTRO") );
			}
		}
		catch (SQLException e)
		{
			CSIDebug.println(e);
			
			// template holds whichever SQL was assigned last, so the error mapping receives the
			// statement of the step that failed, either the procedure or the select.
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		}
		catch (ExcecaoErroCAD e)
		{
			CSIDebug.println(e);
			
			// Catching ExcecaoErroCAD first lets it pass through unchanged before the broader
			// catches could wrap it again.
			throw e;
		}
		catch (ExcecaoLocal e)
		{
			CSIDebug.println(e);
			
			throw new ExcecaoErroCAD(e);
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
			
			// Any other failure, including the procedure's error message, is wrapped twice with an
			// empty local message, so callers only ever see ExcecaoErroCAD.
			throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
		}
		finally
		{
			// The result set and both statements are closed whether the method succeeds or fails.
			closeResultSet(rs);
			
			closeStatement(psBusca);
			
			closeStatement(csProc);
		}
		
		//Retorna o resultado
		return resultado;
    }	
}
