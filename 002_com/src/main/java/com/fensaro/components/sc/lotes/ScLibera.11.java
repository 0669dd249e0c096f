/*
 * Turns single text records whose fields are separated by "~_~" into product domain objects:
 * composite product relations, complementary warranties, financial product value ranges, range
 * values per group, price validity entries, merchandising discounts, and prices built from already
 * parsed values. Each record parser splits one line and walks a running index through the fields
 * in a fixed order, so a field's position alone decides which setter receives it. A blank or
 * whitespace-only field is skipped, which leaves that property at its default. The class has no
 * fields, so no state is shared between calls and they need no particular order.
 */
package com.fensaro.components.sc.lotes;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.DadoPeriodo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.produtos.DadosRelProdutoComposto;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.PrecoPadrao;
import com.fensaro.info.produtos.PrecoTemporario;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtos.desconto.TipoDescontoProdutoMercadologico;
import com.fensaro.info.produtos.desconto.TipoDescontoProdutoMercadologicoExtensivel;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementarExtensivel;
import com.fensaro.info.produtos.produtosFinanceiros.FaixaValorProdutoFinanceiro;
import com.fensaro.info.produtos.produtosFinanceiros.ValorVigenciaGrupoFaixa;
import com.fensaro.info.produtos.vigenciaPreco.VigenciaPreco;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.ftp.IntMonitorDownloadFtp;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.text.SimpleDateFormat;

/**
 * The parsers are independent private helpers, and each call builds a fresh object from nothing
 * but its arguments.
 */
public class ScLibera implements IntMonitorDownloadFtp {

	/**
	 * Chooses the concrete price class from tipoPreco and then fills in only what applies, so
	 * leaving out a date never raises an error.
	 */
	private Preco montaPreco(int tipoPreco, CSIBigDecimal valPreco, String origemPreco, Data dataIni,
			Data dataIniPer, Data dataFimPer) throws ExcecaoLocal
	{
		
		final int TIPO_PRECO_PADRAO = 1;
		final int TIPO_PRECO_TEMPORARIO = 2;
		
		Preco preco;
		// Only the codes 1 and 2 are recognised; any other value, such as 0 or 3, produces a
		// PrecoVenda.
		if(tipoPreco == TIPO_PRECO_PADRAO)
			preco = new PrecoPadrao();
		else if(tipoPreco == TIPO_PRECO_TEMPORARIO)
			preco = new PrecoTemporario();
		else
			preco = new PrecoVenda();
		
		preco.setValor(valPreco);
		
		// The instanceof test decides whether the origin is stored, so it depends on the runtime
		// class built above and not on tipoPreco directly; the origin is wrapped in a Constante
		// with an empty second argument.
		if(preco instanceof PrecoVenda)
			((PrecoVenda)preco).setOrigemPreco(new Constante(origemPreco,""));
		
		if(dataIni != null)
			preco.setDataInicio(dataIni);
		
		// A temporary price gets a period only when both bounds are present. With tipoPreco 2 and
		// only dataIniPer given, the result is a PrecoTemporario with no period.
		if(tipoPreco == TIPO_PRECO_TEMPORARIO)
		{
			if(dataIniPer != null && dataFimPer != null)
			{
				Periodo periodoPreco = new Periodo(dataIniPer, dataFimPer);
				((PrecoTemporario)preco).setPeriodo(periodoPreco);
			}
		}
		
		return preco;
	}
	
	/**
	 * Reads nine positional fields: product type, quantity, unit price, two ignored fields,
	 * composite code, element code, store code and element description.
	 */
	private DadosGerais montaDadosGeraisProdutoComposto(String registro) throws Exception
	{
		String delimitador = "~_~";
		// Without a limit argument, String.split drops trailing empty strings, so the number of
		// array entries depends on how the record ends. The methods below pass a negative limit,
		// which keeps those trailing entries.
		String[] campos = registro.split(delimitador);
		String tmp = "";
		int camposIndex = 0;
		
		DadosRelProdutoComposto dadoProcComp = new DadosRelProdutoComposto();
		
		DadoInt tpProd = new DadoInt();
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			// Integer.parseInt rejects surrounding spaces, so " 3" throws NumberFormatException
			// even though the blank check above uses trim.
			tpProd.setValor(Integer.parseInt(tmp));			
		}
		dadoProcComp.setTipoProduto(tpProd);			
		
		DadoCSIBigDecimal qtdProd = new DadoCSIBigDecimal();
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){				 
			qtdProd.setValor(new CSIBigDecimal(tmp));
		}
		dadoProcComp.setQtdElementoNoComposto(qtdProd);
		
		DadoCSIBigDecimal precoUnit = new DadoCSIBigDecimal();
		camposIndex++;
		tmp = campos[camposIndex];
		// The unit price differs from the other fields: when it is blank, the relation gets null
		// instead of an empty wrapper.
		if(tmp != null && !tmp.trim().equals(""))
		{
			precoUnit.setValor(new CSIBigDecimal(tmp));
			dadoProcComp.setPrecoUnitarioElemento(precoUnit);
		}
		else
			dadoProcComp.setPrecoUnitarioElemento(null);
		
		// dois campos ignorados
		camposIndex++;
		// The two increments skip positions 3 and 4, so the composite code is read from position
		// 5.
		camposIndex++;
		
		DadoPeriodo vig = new DadoPeriodo();
		// The price validity is always an empty DadoPeriodo wrapper, because this record layout
		// carries no period.
		vig.setValor(null);
		dadoProcComp.setVigenciaPreco(vig);
		
		
		DadoCodGeral codComposto = new DadoCodGeral();
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			codComposto.setValor(new CodGeral(tmp));
		}
		dadoProcComp.setCodigoProdComposto(codComposto);
		
		DadoCodGeral codElemento = new DadoCodGeral();
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			codElemento.setValor(new CodGeral(tmp));
		}
		dadoProcComp.setCodigoElemento(codElemento);
		
		DadoString codLj = new DadoString();
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			codLj.setValor( tmp );
		}
		dadoProcComp.setCodLoja(codLj);
		
		DadoString descElemento = new DadoString();
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			descElemento.setValor(tmp);
		}
		dadoProcComp.setDescricaoElemento(descElemento);
		
		dadoProcComp.setDataInicioValidade(dadoProcComp.getDataInicioValidade());
		return dadoProcComp;
	}
	
	/**
	 * Fields 0 to 9 are required, and a parse failure or a missing position there propagates to
	 * the caller. Fields 10 to 16 sit in separate try blocks, so records from shorter layouts are
	 * still accepted.
	 */
	private GarantiaComplementarExtensivel montaGarantiaComplementar(String registro)throws Exception
	{
		String delimitador = "~_~";
		// The negative limit keeps trailing empty fields, so "a~_~b~_~" yields three entries, the
		// last being empty.
		String[] campos = registro.split(delimitador,-2);
		int camposIndex = 0;
		String tmp = "";
		// A new SimpleDateFormat is created on each call, and by default it parses leniently,
		// rolling out-of-range days or months into the following ones.
		SimpleDateFormat formatData = new SimpleDateFormat("dd/MM/yyyy");
		GarantiaComplementarExtensivel garantia = new GarantiaComplementarExtensivel();
		
		// The string fields are stored exactly as read, including empty or padded values; only the
		// typed fields are checked for blanks.
		garantia.setCodigoLoja(campos[camposIndex]);
		camposIndex++;
		garantia.setCodigoProduto(campos[camposIndex]);
		camposIndex++;
		garantia.setDescricaoGarantia(campos[camposIndex]);
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			garantia.setDataInicioVigencia(ConversorTiposBanco.transformaData(formatData.parse(tmp)));
		}
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			garantia.setDataFimVigencia(ConversorTiposBanco.transformaData(formatData.parse(tmp)));
		}
		camposIndex++;
		garantia.setTipoGarantia(campos[camposIndex]);
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			garantia.setValorGarantia(new CSIBigDecimal(tmp));
		}
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			garantia.setTempoGarantia(Integer.parseInt(tmp));
		}
		
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			garantia.setSequencial(Integer.parseInt(tmp));
		}
		
		camposIndex++;
		garantia.setDescricaoMarca(campos[camposIndex]);
		
		// The index is incremented before the read, so a missing position raises
		// ArrayIndexOutOfBoundsException inside the try. The exception is logged, and every later
		// optional block fails the same way, leaving those properties unset.
		try {
			camposIndex++;
			tmp = campos[camposIndex];
			// The debug line is written before parsing, whether or not the value is later
			// accepted.
			CSIDebug.println("Garantia"+garantia.getDescricaoGarantia()+" "+tmp);
			if(tmp != null && !tmp.trim().equals("")){
				garantia.setIndicadorOferta(Integer.parseInt(tmp));
			}
		} catch(Exception e) {
			CSIDebug.println(e.getMessage());
		}
		
		try {
			camposIndex++;
			tmp = campos[camposIndex];					
			// The getter here reports the property's value before this record sets it, not the
			// value just read.
			CSIDebug.println("valorPercentualProlabore = "+garantia.getValorPercentualProlabore()+" "+tmp);
					
			if(tmp != null && !tmp.trim().equals("")){
				
				// A comma is turned into a dot only when its index is greater than 0: "12,5"
				// becomes "12.5", while ",5" keeps its comma and goes on to the constructor
				// unchanged.
				if (tmp.indexOf(",") > 0)	// considera separador decimal como este tipo.
					tmp = tmp.replace(',', '.');
				
				garantia.setValorPercentualProlabore(new CSIBigDecimal(tmp));
			}
		} catch(Exception e) {
			CSIDebug.println(e.getMessage());
		}
		
		try {
			camposIndex++;
			tmp = campos[camposIndex];
			CSIDebug.println("valorPremioGarantia"+garantia.getValorPremioGarantia()+" "+tmp);

			if(tmp != null && !tmp.trim().equals("")){
				garantia.setValorPremioGarantia(new CSIBigDecimal(tmp));
			}
		}  catch (Exception e) {
			CSIDebug.println(e.getMessage());
		}
		
		try {
			camposIndex++;
			tmp = campos[camposIndex];
			CSIDebug.println("prazoGarantiaVigenciaSeguro"+garantia.getPrazoGarantiaVigenciaSeguro()+" "+tmp);
			if(tmp != null && !tmp.trim().equals("")){
				garantia.setPrazoGarantiaVigenciaSeguro(Integer.parseInt(tmp));
			}
		} catch (Exception e) {
			CSIDebug.println(e.getMessage());
		}
				
		try {
			camposIndex++;
			tmp = campos[camposIndex];

			if (tmp != null && !tmp.trim().equals("")) {
				garantia.setCodigoGrupo( Long.parseLong(tmp) );
			}
		} catch (Exception e) {
			CSIDebug.println(e.getMessage());
		}
		
		try {
			camposIndex++;
			tmp = campos[camposIndex];

			if (tmp != null && !tmp.trim().equals("")) {
				// Only "S" in either case gives true; any other non-blank text, such as "N" or
				// "X", gives false, and a blank field leaves the flag unset.
				garantia.setUtilizaDesconto( tmp.equalsIgnoreCase("S") );
			}
			
		} catch (Exception e) {
			CSIDebug.println(e.getMessage());
		}
		
		try {
			camposIndex++;
			tmp = campos[camposIndex];

			if(tmp != null && !tmp.trim().equals("")){
				garantia.setIndiceOferta(Long.parseLong(tmp) );
			}
		} catch(Exception e) {
			CSIDebug.println(e.getMessage());			
		}
		
		return garantia;
	}
	
	/**
	 * Reads a range code and its two bounds. The code at position 0 is required, and Long.valueOf
	 * throws NumberFormatException if it is blank, while a blank bound is simply not set.
	 */
	private FaixaValorProdutoFinanceiro montaFaixaProdutoFinanceiro(String registro) throws Exception
	{
		String delimitador = "~_~";
		String[] campos = registro.split(delimitador,-2);
		int camposIndex = 0;
		String tmp = "";
		
		FaixaValorProdutoFinanceiro faixa = new FaixaValorProdutoFinanceiro();
		faixa.setCodigo(Long.valueOf(campos[camposIndex]) );
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			faixa.setValorInicial(new CSIBigDecimal(tmp));
		}
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			faixa.setValorFinal(new CSIBigDecimal(tmp));
		}
		
		return faixa;
	}
	
	/**
	 * Positions 0 and 1 hold the required group and range codes. They are followed by the start
	 * date, end date and value, each optional and in dd/MM/yyyy format for the dates.
	 */
	private ValorVigenciaGrupoFaixa montaValorVigenciaGrupoFaixa(String registro) throws Exception
	{
		String delimitador = "~_~";
		String[] campos = registro.split(delimitador,-2);
		int camposIndex = 0;
		String tmp = "";
		SimpleDateFormat formatData = new SimpleDateFormat("dd/MM/yyyy");
		
		ValorVigenciaGrupoFaixa valor = new ValorVigenciaGrupoFaixa();
		valor.setCodigoGrupo(Long.valueOf(campos[camposIndex]) );
		camposIndex++;
		valor.setCodigoFaixa(Long.valueOf(campos[camposIndex]) );
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			valor.setDataInicioVigencia(ConversorTiposBanco.transformaData(formatData.parse(tmp)));
		}
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			valor.setDataFimVigencia(ConversorTiposBanco.transformaData(formatData.parse(tmp)));
		}
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			valor.setValor(new CSIBigDecimal(tmp));
		}
		
		return valor;
	}
	
	/**
	 * Positions hold the automation code, store code, validity date and price. Only the date and
	 * the price are checked for blanks before parsing.
	 */
	private VigenciaPreco montaVigenciaPreco(String registro) throws Exception
	{
		String delimitador = "~_~";
		String[] campos = registro.split(delimitador,-2);
		String tmp = "";
		int camposIndex = 0;
		SimpleDateFormat formatData = new SimpleDateFormat("dd/MM/yyyy");
		
		VigenciaPreco vigencia = new VigenciaPreco();
		vigencia.setCodigoAutomacao(campos[camposIndex]);
		camposIndex++;
		vigencia.setCodigoLoja(campos[camposIndex]);
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			vigencia.setDataVigencia(ConversorTiposBanco.transformaData(formatData.parse(tmp)));
		}
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			vigencia.setPreco(new CSIBigDecimal(tmp));
		}
		
		return vigencia;
	}
	
	/**
	 * Reads seventeen positions, indices 0 to 16. The dates include the time of day, so a value
	 * without "HH:mm:ss" fails with a ParseException that reaches the caller.
	 */
	private TipoDescontoProdutoMercadologicoExtensivel montaDesconto(String registro) throws Exception
	{
		String delimitador = "~_~";
		String[] campos = registro.split(delimitador,-2);
		String tmp = "";
		int camposIndex = 0;
		SimpleDateFormat formatDataHora = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		
		TipoDescontoProdutoMercadologicoExtensivel desconto = new TipoDescontoProdutoMercadologicoExtensivel();
		desconto.setCodigoLoja(campos[camposIndex]);
		camposIndex++;
		desconto.setTipoDesconto(campos[camposIndex]);
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			// The automatic, employee, authorisation and loyalty flags go through
			// converterFlagAutomatico, while the product, final price and total flags are stored
			// as raw integers.
			desconto.setFlagAutomatico(TipoDescontoProdutoMercadologico.converterFlagAutomatico(Integer.parseInt(tmp)));
		}
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			desconto.setFlagFuncionario(TipoDescontoProdutoMercadologico.converterFlagAutomatico(Integer.parseInt(tmp)));
		}
		camposIndex++;
		// The merchandising product code and, further on, the authorisation profile are stored
		// without a blank check, so an empty field is set as an empty string.
		desconto.setCodigoProdutoMercadologico(campos[camposIndex]);
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			desconto.setDataInicio(ConversorTiposBanco.transformaDataComHora(formatDataHora.parse(tmp)));
		}
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			desconto.setDataFim(ConversorTiposBanco.transformaDataComHora(formatDataHora.parse(tmp)));
		}
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			desconto.setDescontoValor(new CSIBigDecimal(tmp));
		}
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			desconto.setDescontoPercentual(new CSIBigDecimal(tmp));
		}
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			desconto.setFlagProdutoMercadologico(Integer.parseInt(tmp));
		}
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			desconto.setFlagPrecoFinal(Integer.parseInt(tmp));
		}
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			desconto.setFlagAutorizacao(TipoDescontoProdutoMercadologico.converterFlagAutomatico(Integer.parseInt(tmp)));
		}
		camposIndex++;
		desconto.setPerfilAutorizacao(campos[camposIndex]);
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			// The initial amount and percentage come after the profile, so they sit at positions
			// 13 and 14; inserting a field before them shifts every later position.
			desconto.setDescontoValorInicial(new CSIBigDecimal(tmp));
		}
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			desconto.setDescontoPercentualInicial(new CSIBigDecimal(tmp));
		}
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			desconto.setFlagTotal(Integer.parseInt(tmp));
		}
		camposIndex++;
		tmp = campos[camposIndex];
		if(tmp != null && !tmp.trim().equals("")){
			// The loyalty flag is the last position read, and any extra trailing fields in the
			// record are ignored.
			desconto.setFlagFidelizado(TipoDescontoProdutoMercadologico.converterFlagAutomatico(Integer.parseInt(tmp)));
		}
		
		return desconto;
	}
}
