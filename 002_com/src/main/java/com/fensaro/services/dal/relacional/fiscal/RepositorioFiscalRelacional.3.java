/*
 * Turns the current row of a JDBC ResultSet into one fiscal record object, picking the record
 * class from the text in the tipo_registro column. The R01 to R07 codes and the W4, J1, J2 and Z4
 * codes are filled inline, column by column, with each value wrapped in a DadoString, DadoLong,
 * DadoData or DadoBoolean holder. The numeric period codes and H2 pass the row to the matching
 * preenche helper. The PAF row is decrypted field by field through UtilCriptografia before being
 * stored. Most inline values are also echoed through CSIDebug as they are read. The caller owns
 * the ResultSet and must position it on a row before each call; an unrecognised code yields null.
 */
package com.fensaro.services.dal.relacional.fiscal;

import com.fensaro.info.fiscal.DadosFiscaisNotas_J1;
import com.fensaro.info.fiscal.DadosFiscaisNotas_J2;
import com.fensaro.info.fiscal.DadosFiscaisRequisicaoExterna_W4;
import com.fensaro.info.fiscal.DadosFiscaisTrocoCartao;
import com.fensaro.info.fiscal.DadosFiscalMovimentoECF_PAF;
import com.fensaro.info.fiscal.DadosFiscalMovimentoECF_R01;
import com.fensaro.info.fiscal.DadosFiscalMovimentoECF_R02;
import com.fensaro.info.fiscal.DadosFiscalMovimentoECF_R03;
import com.fensaro.info.fiscal.DadosFiscalMovimentoECF_R04;
import com.fensaro.info.fiscal.DadosFiscalMovimentoECF_R05;
import com.fensaro.info.fiscal.DadosFiscalMovimentoECF_R06;
import com.fensaro.info.fiscal.DadosFiscalMovimentoECF_R07;
import com.fensaro.info.fiscal.DadosFiscalMovimentoPeriodo_R10;
import com.fensaro.info.fiscal.DadosFiscalMovimentoPeriodo_R11;
import com.fensaro.info.fiscal.DadosFiscalMovimentoPeriodo_R50;
import com.fensaro.info.fiscal.DadosFiscalMovimentoPeriodo_R53;
import com.fensaro.info.fiscal.DadosFiscalMovimentoPeriodo_R54;
import com.fensaro.info.fiscal.DadosFiscalMovimentoPeriodo_R60A;
import com.fensaro.info.fiscal.DadosFiscalMovimentoPeriodo_R60D;
import com.fensaro.info.fiscal.DadosFiscalMovimentoPeriodo_R60I;
import com.fensaro.info.fiscal.DadosFiscalMovimentoPeriodo_R60M;
import com.fensaro.info.fiscal.DadosFiscalMovimentoPeriodo_R60R;
import com.fensaro.info.fiscal.DadosFiscalMovimentoPeriodo_R61;
import com.fensaro.info.fiscal.DadosFiscalMovimentoPeriodo_R61R;
import com.fensaro.info.fiscal.DadosFiscalMovimentoPeriodo_R75;
import com.fensaro.info.fiscal.DadosFiscalVendasIdentCPFCNPJ_Z4;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.dal.interfaces.fiscal.IntRepositorioFiscal;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetDadosGerais;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.criptografia.UtilCriptografia;
import java.sql.ResultSet;

/**
 * Serves as the row mapper behind the IntMapeadorResultSetDadosGerais contract through
 * getDadosGerais, which reads only its ResultSet argument and local variables, and also stands as
 * the relational form of IntRepositorioFiscal on top of RepositorioRelacionalGenerico.
 */
public class RepositorioFiscalRelacional extends RepositorioRelacionalGenerico implements IntRepositorioFiscal, IntMapeadorResultSetDadosGerais {

//	IntMapeadorResultSetDadosGerais
	/**
	 * @param rs
	 * @return DadosGerais
	 * @throws Exception 
	 */
	public DadosGerais getDadosGerais(ResultSet rs) throws Exception {
		// findColumn returns the 1-based position of the label, so a positive result means the
		// query selected tipo_registro. Every branch below reads that column again and compares it
		// with equals, so matching is exact and case-sensitive; only the PAF branch trims first.
		// The method reads the current row only and never calls next(), so the caller advances the
		// cursor between calls and gets a fresh object for each row.
		if(rs.findColumn("tipo_registro") > 0){// verifica se pode fazer o select do campo tipo_registro
	
		// R01 rows describe the equipment. Text columns are copied exactly as getString returns
		// them, so a SQL NULL becomes a holder whose value is null rather than an empty string.
		if( rs.getString("tipo_registro").equals("R01")){			
			DadosFiscalMovimentoECF_R01 dados = new DadosFiscalMovimentoECF_R01();
			DadoString temp = new DadoString();
			
			temp = new DadoString();
			temp.setValor( rs.getString( "num_serie_ecf" ) );
			dados.setNumeroSerie(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: numeroSerie :: " + temp);
			
			temp = new DadoString();
			temp.setValor( rs.getString( "memoria_fiscal_adicional" ) );
			dados.setMemoriaFiscalAdicional(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: memoriaFiscalAdicional :: " + temp);
			
			temp = new DadoString();
			temp.setValor( rs.getString( "tipo_ecf" ) );
			dados.setTipoECF(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: tipoECF :: " + temp);
			
			temp = new DadoString();
			temp.setValor( rs.getString( "marca_ecf" ) );
			dados.setMarcaECF(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: marcaECF :: " + temp);
			
			temp = new DadoString();
			temp.setValor( rs.getString( "id_modelo_ecf" ) );
			dados.setModeloECF(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: modeloECF :: " + temp);

			temp = new DadoString();
			temp.setValor( rs.getString( "versao_firmware_ecf" ) );
			dados.setVersaoFirmwareECF(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: versaoFirmwareECF :: " + temp);

			// If reading or converting data_hora_firmware_ecf throws, the holder keeps no value
			// but is still attached below, so a bad timestamp never stops the R01 mapping; the log
			// line in the catch then shows the empty holder.
			DadoData tempData  = new DadoData();
			try{
				tempData.setValor( ConversorTiposBanco.transformaDataComHora(rs.getTimestamp( "data_hora_firmware_ecf" )) );
			}catch(Exception e){
				CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: dataHoraFirmware :: " + tempData);
			}
			dados.setDataHoraFirmware(tempData);


			DadoLong tempLong = new DadoLong();
			// cod_componente is read as text and trimmed before parsing, so a padded ' 0042 '
			// yields 42 and the leading zeros are lost. Text with anything besides an optional
			// sign and digits makes Long.parseLong throw NumberFormatException out of the method.
			String tmpS = rs.getString( "cod_componente" );
			// When the column is NULL the setter is skipped, so the record keeps whatever default
			// it already had, while the debug line still prints the empty holder.
			if(tmpS != null){
				tempLong.setValor(Long.parseLong(tmpS.trim()));
				dados.setCodigoComponente(tempLong);
			}
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: codigoComponente :: " + tempLong);

			
			tempLong = new DadoLong();
			// cnpj_usuario follows the same rule as cod_componente: trimmed, parsed as a long only
			// when not NULL, and left unset on the record otherwise; any digits beyond the range
			// of long would make parseLong throw.
			tmpS = rs.getString( "cnpj_usuario" );
			if(tmpS != null){
				tempLong.setValor(Long.parseLong(tmpS.trim()));
				dados.setCnpjUsuario(tempLong);
			}
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: cnpjUsuario :: " + tempLong);
			
			temp = new DadoString();
			temp.setValor( rs.getString( "ie_usuario" ) );
			dados.setIeUsuario(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: ieUsuario :: " + temp);

			temp = new DadoString();
			temp.setValor( rs.getString( "codigo_nacional_ecf" ) );
			dados.setCodigoNacionalECF(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: codigoNacionalECF :: " + temp);

			temp = new DadoString();
			temp.setValor( rs.getString( "sigla_uf" ) );
			dados.setUf(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: uf :: " + temp);

			temp = new DadoString();
			temp.setValor( rs.getString( "versao_componente" ) );
			dados.setVersaoComponente(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: versaoComponente :: " + temp);
			
			return dados;
		} else if ( rs.getString("tipo_registro").equals("R02") ){
			
			// R02 rows carry the daily totals. Identification columns are copied first, in the
			// same order as R01, and the counters and gross total follow.
			DadosFiscalMovimentoECF_R02 dados = new DadosFiscalMovimentoECF_R02();
			
			DadoString temp = new DadoString();
			temp.setValor( rs.getString( "num_serie_ecf" ) );
			dados.setNumeroSerie(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: numeroSerie :: " + temp);
			
			temp = new DadoString();
			temp.setValor( rs.getString( "memoria_fiscal_adicional" ) );
			dados.setMemoriaFiscalAdicional(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: memoriaFiscalAdicional :: " + temp);
			
			temp = new DadoString();
			temp.setValor( rs.getString( "id_modelo_ecf" ) );
			dados.setModeloECF(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: modeloECF :: " + temp);

			DadoLong tempLong = new DadoLong();
			// getLong returns 0 for SQL NULL, so an absent numero_ordem_usuario reads as 0 instead
			// of failing.
			tempLong.setValor( rs.getLong( "numero_ordem_usuario" ) );
			dados.setNumeroOrdemUsuario(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: numeroOrdemUsuario :: " + tempLong);
			
			DadoData tempData = new DadoData();
			// data_transacao keeps only the calendar date through transformaData, while
			// data_sistema below keeps date and time through transformaDataComHora and has its
			// failure caught and logged.
			tempData.setValor(ConversorTiposBanco.transformaData(rs.getDate("data_transacao")));
			dados.setDataMovimento(tempData);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: dataMovimento :: " + tempData);
			
			tempData  = new DadoData();
			try{
				tempData.setValor( ConversorTiposBanco.transformaDataComHora(rs.getTimestamp( "data_sistema" )) );
			}catch(Exception e){
				CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: dataHoraEmissaoZ :: " + tempData);
			}
			dados.setDataHoraEmissaoZ(tempData);
	

			tempLong = new DadoLong();
			CSIBigDecimal val = CSIBigDecimal.getZero();
			// valor_venda_bruta is read as text and built into a CSIBigDecimal with 2 as the
			// second argument before the scaling below; the text must be accepted by that
			// constructor.
			String val2 = rs.getString("valor_venda_bruta");
			val = new  CSIBigDecimal (val2, 2);	
			//multiplica o valor vindo do banco rs.getString("valor_venda_bruta"); por CEM para 
			//entregar o valor sem a virgula.
			val = val.multiply(CSIBigDecimal.CEM);
			// Following the note above, a stored 1234.56 multiplied by CEM becomes 123456, which
			// longValue hands to the record as the amount written without a decimal separator.
			tempLong.setValor(val.longValue());
			dados.setVendaBrutaDiaria(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: vendaBrutaDiaria :: " + tempLong);

			temp = new DadoString();
			// The ISSQN discount flag is not taken from the row; every R02 record is given the
			// constant 'N'.
			temp.setValor( "N" );
			dados.setDescontoSobreISSQN(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: descontoSobreISSQN :: " + temp);

			tempLong = new DadoLong();
			// cro, crz and coo are read with getLong, so a NULL counter becomes 0 and the three
			// setters always receive a value.
			tempLong.setValor( rs.getLong( "cro" ) );
			dados.setCRO(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: cro :: " + tempLong);

			tempLong = new DadoLong();
			tempLong.setValor( rs.getLong( "crz" ) );
			dados.setCRZ(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: crz :: " + tempLong);

			tempLong = new DadoLong();
			tempLong.setValor( rs.getLong( "coo" ) );
			dados.setCOO(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: coo :: " + tempLong);
			
			return dados;
			
		} else if ( rs.getString("tipo_registro").equals("R03") ){
			
			// R03 rows carry one partial totalizer with its accumulated value, keyed by the same
			// identification fields as R02.
			DadosFiscalMovimentoECF_R03 dados = new DadosFiscalMovimentoECF_R03();
			
			DadoString temp = new DadoString();
			temp.setValor( rs.getString( "num_serie_ecf" ) );
			dados.setNumeroSerie(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: numeroSerie :: " + temp);
			
			temp = new DadoString();
			temp.setValor( rs.getString( "memoria_fiscal_adicional" ) );
			dados.setMemoriaFiscalAdicional(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: memoriaFiscalAdicional :: " + temp);
			
			temp = new DadoString();
			temp.setValor( rs.getString( "id_modelo_ecf" ) );
			dados.setModeloECF(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: modeloECF :: " + temp);

			DadoLong tempLong = new DadoLong();
			tempLong.setValor( rs.getLong( "numero_ordem_usuario" ) );
			dados.setNumeroOrdemUsuario(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: numeroOrdemUsuario :: " + tempLong);
			
			tempLong = new DadoLong();
			tempLong.setValor( rs.getLong( "crz" ) );
			dados.setCRZ(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: crz :: " + tempLong);

			temp = new DadoString();
			temp.setValor( rs.getString( "totalizador_parcial" ) );
			dados.setTotalizadorParcial(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: totalizadorParcial :: " + temp);

			
			tempLong = new DadoLong();
			CSIBigDecimal val = CSIBigDecimal.getZero();
			// When valor_acumulado is NULL, val keeps the zero it started with, so the record gets
			// 0. Otherwise the text is built with 0 as the second argument and, unlike the R02
			// gross total, is not multiplied by CEM, so the column must already hold the amount in
			// the unit the record expects.
			if((rs.getString("valor_acumulado")) != null){
			String val2 = rs.getString("valor_acumulado");
			val = new  CSIBigDecimal (val2, 0);    
			}
			tempLong.setValor(val.longValue()); 
			dados.setValorAcumulado(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: valorAcumulado :: " + tempLong);
			
			return dados;
		
		} else if ( rs.getString("tipo_registro").equals("R04") ){
		
		
			// R04 rows carry one coupon's header: counters, totals, discount and surcharge data
			// and the buyer.
			DadosFiscalMovimentoECF_R04 dados = new DadosFiscalMovimentoECF_R04();
			
			DadoString temp = new DadoString();
			temp = new DadoString();
			temp.setValor( rs.getString( "num_serie_ecf" ) );
			dados.setNumeroSerie(temp);
			
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: numeroSerie :: " + temp);

			temp = new DadoString();
			temp.setValor( rs.getString( "memoria_fiscal_adicional" ) );
			dados.setMemoriaFiscalAdicional(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: memoriaFiscalAdicional :: " + temp);

			temp = new DadoString();
			temp.setValor( rs.getString( "id_modelo_ecf" ) );
			dados.setModeloECF(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: modeloECF :: " + temp);

			DadoLong tempLong = new DadoLong();
			// Each counter read is wrapped so that any exception from getLong, such as text the
			// driver cannot convert, leaves 0 instead of aborting the row; a SQL NULL also gives 0
			// without an exception.
			try{
				tempLong.setValor( rs.getLong( "numero_ordem_usuario" ) );
			}catch(Exception e){
				tempLong.setValor(0L);
			}
			dados.setNumeroOrdemUsuario(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: numeroOrdemUsuario :: " + tempLong);
			
			tempLong = new DadoLong();
			try{
				tempLong.setValor( rs.getLong( "numero_ccf" ) );
			}catch(Exception e){
				tempLong.setValor(0L); 
			}
			dados.setCCF(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: ccf :: " + tempLong);

			tempLong = new DadoLong();
			try{
				tempLong.setValor( rs.getLong( "numero_cupom" ) );
			}catch(Exception e){
				tempLong.setValor(0L);
			}
			dados.setCOO(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: coo :: " + tempLong);
			
			// The three reads of data_sistema only log how the driver renders the same column as
			// Timestamp, Date and String. Each has its own try, so a conversion failure is logged
			// and the mapping goes on.
			try{
				CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: rs.getTimestamp :: " + (rs.getTimestamp("data_sistema")));
			}catch(Exception e){
				CSIDebug.println(e);
			}
			
			try{
				CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: rs.getDate :: " + (rs.getDate("data_sistema")));
			}catch(Exception e){
				CSIDebug.println(e);
			}

			try{
				CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: rs.getString :: " + (rs.getString("data_sistema")));
			}catch(Exception e){
				CSIDebug.println(e);
			}

			// Only the date part is kept for dataInicioEmissao. If reading or converting throws,
			// the holder is given null explicitly and still attached to the record.
			DadoData tempData = new DadoData();
			try{
				tempData.setValor(ConversorTiposBanco.transformaData(rs.getDate("data_sistema")));
			}catch(Exception e){
				tempData.setValor(null);
			}
			dados.setDataInicioEmissao(tempData);
			
			tempLong = new DadoLong();
			CSIBigDecimal val = CSIBigDecimal.getZero();
			// valor_subtotal is built with 0 as the second argument and no guard, so the column
			// must hold text the CSIBigDecimal constructor accepts; any exception leaves the
			// method.
			String val2 = rs.getString( "valor_subtotal" );
			val = new  CSIBigDecimal (val2, 0);		
			tempLong.setValor(val.longValue());
			dados.setValorSubTotal(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: valorSubTotal :: " + tempLong);
			
			tempLong = new DadoLong();
			CSIBigDecimal val1 = CSIBigDecimal.ZERO;
			// Any exception while building the discount from valor_desconto_cupom falls back to
			// CSIBigDecimal.ZERO, so the record then gets 0 rather than failing the row.
			val2 = rs.getString( "valor_desconto_cupom" );
			try{
				val1 = new  CSIBigDecimal (val2, 0);    
			}catch(Exception e){
				val1 = CSIBigDecimal.ZERO;
			}
			tempLong.setValor(val1.longValue());
			dados.setValorDescontoSubTotal(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: valorDescontoSubTotal :: " + tempLong);
			
			temp = new DadoString();
			temp.setValor( rs.getString( "indicador_desconto" ) );
			dados.setIndicadorDescontoSubTotal(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: indicadorDescontoSubTotal :: " + temp);
			
			
			tempLong = new DadoLong();
			// A NULL valor_acrescimo becomes zero; any other text is built with 0 as the second
			// argument, as the subtotal is.
			String val3 = rs.getString("valor_acrescimo");
			if(val3 != null){
				val = new  CSIBigDecimal (val3, 0);	
			}else{
				val = CSIBigDecimal.getZero();
			}
			tempLong.setValor(val.longValue());
			dados.setValorAcrescimoSubTotal(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: valorAcrescimoSubTotal :: " + tempLong);

			temp = new DadoString();
			// A NULL indicador_acrescimo is replaced with an empty string, whereas
			// indicador_desconto above is copied as is and may stay null.
			if(rs.getString( "indicador_acrescimo" )!= null){
				temp.setValor( rs.getString( "indicador_acrescimo" ) );
			}else{
				temp.setValor("");
			}
			dados.setIndicadorAcrescimoSubTotal(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: indicadorAcrescimoSubTotal :: " + temp);

			
			tempLong = new DadoLong();
			// valor_total_liquido follows the same unguarded path as valor_subtotal, so its text
			// must be accepted by the CSIBigDecimal constructor.
			val2 = rs.getString("valor_total_liquido");
			val = new  CSIBigDecimal (val2, 0);		
			tempLong.setValor(val.longValue());
			dados.setValorTotalLiquido(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: valorTotalLiquido :: " + tempLong);
			
			temp = new DadoString();
			temp.setValor( rs.getString( "cancelado" ) );
			dados.setIndicadorCancelamento(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: indicadorCancelamento :: " + temp);

			tempLong = new DadoLong();
			// cancelamento_acrescimo is read straight with getLong, so NULL gives 0 and no
			// fallback is needed.
			tempLong.setValor( rs.getLong( "cancelamento_acrescimo" ) );
			dados.setValorCancelamentoAcrescimoSubTotal(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: valorCancelamentoAcrescimoSubTotal :: " + tempLong);

			temp = new DadoString();
			temp.setValor( rs.getString( "ordem_aplic_acrs_desc" ) );
			dados.setOrdemAplicacaoDescontoAcrescimo(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: ordemAplicacaoDescontoAcrescimo :: " + temp);

			temp = new DadoString();
			temp.setValor( rs.getString( "nome_cliente" ) );
			dados.setNomeAdquirente(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: nomeAdquirente :: " + temp);

			tempLong = new DadoLong();
			// codigo_cliente is parsed without trimming, so it must be bare digits: '00012345678'
			// becomes 12345678, losing the leading zeros, and NULL becomes 0. Any value of up to
			// 18 digits fits in a long.
			if (rs.getString("codigo_cliente") != null) {
				tempLong.setValor(Long.parseLong(rs.getString("codigo_cliente")));
			}else{
				tempLong.setValor(0L);
			}
			dados.setCpfCnpjAdquirente(tempLong); // formato Long
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: cpfCnpjAdquirente :: " + tempLong);
			
			return dados;
		} else if ( rs.getString("tipo_registro").equals("R05") ){
		
			// R05 rows carry one coupon item: product, quantity, prices, cancellation data and the
			// decimal-place counts.
			DadosFiscalMovimentoECF_R05 dados = new DadosFiscalMovimentoECF_R05();
			
			DadoString temp = new DadoString();
			temp = new DadoString();
			temp.setValor( rs.getString( "num_serie_ecf" ) );
			dados.setNumeroSerie(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: numeroSerie :: " + temp);
			
			temp = new DadoString();
			temp.setValor( rs.getString( "memoria_fiscal_adicional" ) );
			dados.setMemoriaFiscalAdicional(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: memoriaFiscalAdicional :: " + temp);

			temp = new DadoString();
			temp.setValor( rs.getString( "id_modelo_ecf" ) );
			dados.setModeloECF(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: modeloECF :: " + temp);

			DadoLong tempLong = new DadoLong();
			tempLong.setValor( rs.getLong( "numero_ordem_usuario" ) );
			dados.setNumeroOrdemUsuario(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: numeroOrdemUsuario :: " + tempLong);
			
			tempLong = new DadoLong();
			// numero_cupom feeds the COO field and numero_ccf below feeds the document counter;
			// both fall back to 0 on any read exception.
			try{
				tempLong.setValor( rs.getLong( "numero_cupom" ) );
			}catch(Exception e){
				tempLong.setValor(0L);
			}
			dados.setCOO(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: coo :: " + tempLong);

			tempLong = new DadoLong();
			try{
				tempLong.setValor( rs.getLong( "numero_ccf" ) );
			}catch(Exception e){
				tempLong.setValor(0L);
			}
			dados.setContadorDocumento(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: contadorDocumento :: " + tempLong);

			tempLong = new DadoLong();
			try{
				// nsu_evento is stored as the item number of the record, guarded to 0 like the
				// counters around it.
				tempLong.setValor( rs.getLong( "nsu_evento" ) );
			}catch(Exception e){
				tempLong.setValor(0L);
			}
			dados.setNumeroItem(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: numeroItem :: " + tempLong);

			temp = new DadoString();
			temp.setValor( rs.getString( "codigo_produto" ) );
			dados.setCodigoProduto(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: codigoProduto :: " + temp);

			temp = new DadoString();
			temp.setValor( rs.getString( "desc_completa" ) );
			dados.setDescricao(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: descricao :: " + temp);

			tempLong = new DadoLong();
			try{
				// quantidade, valor_unitario, desconto_item, acrescimo_item and total_item are
				// each read with getLong in their own try, so one unreadable column zeroes only
				// that field.
				tempLong.setValor( rs.getLong( "quantidade" ) );
			}catch(Exception e){
				tempLong.setValor(0L);
			}
			dados.setQuantidade(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: quantidade :: " + tempLong);
			
			temp = new DadoString();
			temp.setValor( rs.getString( "cod_und_emb_venda" ) );
			dados.setUnidade(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: unidade :: " + temp);

			tempLong = new DadoLong();
			try{
				tempLong.setValor( rs.getLong( "valor_unitario" ) );
			}catch(Exception e){
				tempLong.setValor(0L);
			}
			dados.setValorUnitario(tempLong);   
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: valorUnitario :: " + tempLong);
			
			tempLong = new DadoLong();
			try{
				tempLong.setValor( rs.getLong( "desconto_item" ) );
			}catch(Exception e){
				tempLong.setValor(0L);
			}
			dados.setDescontoItem(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: descontoItem :: " + tempLong);

			tempLong = new DadoLong();
			try{
				tempLong.setValor( rs.getLong( "acrescimo_item" ) );
			}catch(Exception e){
				tempLong.setValor(0L);
			}
			dados.setAcrescimoItem(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: acrescimoItem :: " + tempLong);

			tempLong = new DadoLong();
			try{
				tempLong.setValor( rs.getLong( "total_item" ) );
			}catch(Exception e){
				tempLong.setValor(0L);
			}
			// total_item is what the record receives as its net total, taken straight from the row
			// without recomputing from quantity and unit value.
			dados.setValorTotalLiquido(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: valorTotalLiquido :: " + tempLong);
			
			temp = new DadoString();
			temp.setValor( rs.getString( "totalizador_parcial" ) );
			dados.setTotalizadorParcial(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: totalizadorParcial :: " + temp);

			temp = new DadoString();
			temp.setValor( rs.getString( "cancelado" ) );
			dados.setIndicadorCancelamento(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: indicadorCancelamento :: " + temp);

			tempLong = new DadoLong();
			// From quantidade_cancelada onward the numeric reads are unguarded: a NULL still gives
			// 0, but any exception from getLong leaves the method.
			tempLong.setValor( rs.getLong( "quantidade_cancelada" ) );
			dados.setQuantidadeCancelada(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: quantidadeCancelada :: " + tempLong);

			tempLong = new DadoLong();
			tempLong.setValor( rs.getLong( "valor_cancelado" ) );
			dados.setValorCancelado(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: valorCancelado :: " + tempLong);

			tempLong = new DadoLong();
			tempLong.setValor( rs.getLong( "cancelamento_acrescimo" ) );
			dados.setValorCancelamentoAcrescimo(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: valorCancelamentoAcrescimo :: " + tempLong);
			
			temp = new DadoString();
			// ind_arredonda_trunca and ind_producao_propria are copied as text indicators with no
			// validation of their content.
			temp.setValor( rs.getString( "ind_arredonda_trunca" ) );
			dados.setIndicadorArredondamento(temp);

			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: indicadorArredondamento :: " + temp);
			
			temp = new DadoString();
			temp.setValor( rs.getString( "ind_producao_propria" ) );
			dados.setIndicadorProducao(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: indicadorProducao :: " + temp);

			tempLong = new DadoLong();
			// casas_dec_quantidade and casas_dec_valor are copied as plain counts; the quantity
			// and unit value above are not rescaled by them here.
			tempLong.setValor( rs.getLong( "casas_dec_quantidade" ) );
			dados.setQuantidadeDecimaisQuantidade(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: quantidadeDecimaisQuantidade :: " + tempLong);

			tempLong = new DadoLong();
			tempLong.setValor( rs.getLong( "casas_dec_valor" ) );
			dados.setQuantidadeDecimaisValor(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: quantidadeDecimaisValor :: " + tempLong);

			return dados;
			
		} else if ( rs.getString("tipo_registro").equals("R06") ){
		
			// R06 rows describe one non-fiscal document with its counters, its denomination text
			// and its closing timestamp.
			DadosFiscalMovimentoECF_R06 dados = new DadosFiscalMovimentoECF_R06();
			
			DadoString temp = new DadoString();
			temp = new DadoString();
			temp.setValor( rs.getString( "num_serie_ecf" ) );
			dados.setNumeroSerie(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: numeroSerie :: " + temp);
			
			temp = new DadoString();
			temp.setValor( rs.getString( "memoria_fiscal_adicional" ) );
			dados.setMemoriaFiscalAdicional(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: memoriaFiscalAdicional :: " + temp);

			temp = new DadoString();
			temp.setValor( rs.getString( "id_modelo_ecf" ) );
			dados.setModeloECF(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: modeloECF :: " + temp);

			DadoLong tempLong = new DadoLong();
			// numero_ordem_usuario, coo, gnf, grg and cdc are each guarded so any getLong
			// exception leaves 0 for that counter alone.
			try{
				tempLong.setValor( rs.getLong( "numero_ordem_usuario" ) );
			}catch(Exception e){
				tempLong.setValor(0L);
			}
			dados.setNumeroOrdemUsuario(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: numeroOrdemUsuario :: " + tempLong);
			
			tempLong = new DadoLong();
			try{
				tempLong.setValor( rs.getLong( "coo" ) );
			}catch(Exception e){
				tempLong.setValor(0L);
			}
			dados.setCOO(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: coo :: " + tempLong);

			tempLong = new DadoLong();
			try{
				tempLong.setValor( rs.getLong( "gnf" ) );
			}catch(Exception e){
				tempLong.setValor(0L);
			}
			dados.setGNF(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: gnf :: " + tempLong);

			tempLong = new DadoLong();
			try{
				tempLong.setValor( rs.getLong( "grg" ) );
			}catch(Exception e){
				tempLong.setValor(0L);
			}
			dados.setGRG(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: grg :: " + tempLong);

			tempLong = new DadoLong();
			try{
				tempLong.setValor( rs.getLong( "cdc" ) );
			}catch(Exception e){
				tempLong.setValor(0L);
			}
			dados.setCDC(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: cdc :: " + tempLong);

			temp = new DadoString();
			// The denomination comes from tipo_nao_fiscal as returned, null included.
			temp.setValor( rs.getString( "tipo_nao_fiscal" ) );
			dados.setDenominacao(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: denominacao :: " + temp);

			// As in R04, the same column is logged three ways purely for diagnosis; each read is
			// isolated in its own try so the mapping continues.
			try{
				CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: rs.getTimestamp :: " + (rs.getTimestamp("data_impr_fechamento_cupom")));
			}catch(Exception e){
				CSIDebug.println(e);
			}
			
			try{
				CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: rs.getDate :: " + (rs.getDate("data_impr_fechamento_cupom")));
			}catch(Exception e){
				CSIDebug.println(e);
			}

			try{
				CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: rs.getString :: " + (rs.getString("data_impr_fechamento_cupom")));
			}catch(Exception e){
				CSIDebug.println(e);
			}

			DadoData tempData = new DadoData();
			// Date and time of the coupon closing are kept together. On failure the holder stays
			// empty, the catch logs it, and it is still attached below.
			try{
				tempData.setValor(ConversorTiposBanco.transformaDataComHora(rs.getTimestamp("data_impr_fechamento_cupom")));
			}catch(Exception e){
				CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: dataHoraEmissao :: " + tempData);
			}
			dados.setDataHoraEmissao(tempData);
			
			return dados;
		} else if ( rs.getString("tipo_registro").equals("R07") ){
		
		
			// R07 rows carry one payment entry: counters, the payment form, the amount paid and
			// any reversal.
			DadosFiscalMovimentoECF_R07 dados = new DadosFiscalMovimentoECF_R07();
			
			DadoString temp = new DadoString();
			temp = new DadoString();
			temp.setValor( rs.getString( "num_serie_ecf" ) );
			dados.setNumeroSerie(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: numeroSerie :: " + temp);
			
			temp = new DadoString();
			temp.setValor( rs.getString( "memoria_fiscal_adicional" ) );
			dados.setMemoriaFiscalAdicional(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: memoriaFiscalAdicional :: " + temp);

			temp = new DadoString();
			temp.setValor( rs.getString( "id_modelo_ecf" ) );
			dados.setModeloECF(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: modeloECF :: " + temp);

			DadoLong tempLong = new DadoLong();
			// These counters are read without a try: NULL gives 0 through getLong, but an
			// exception propagates to the caller.
			tempLong.setValor( rs.getLong( "numero_ordem_usuario" ) );
			dados.setNumeroOrdemUsuario(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: numeroOrdemUsuario :: " + tempLong);
			
			tempLong = new DadoLong();
			tempLong.setValor( rs.getLong( "coo" ) );
			dados.setCOO(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: coo :: " + tempLong);

			tempLong = new DadoLong();
			tempLong.setValor( rs.getLong( "ccf" ) );
			dados.setCCF(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: ccf :: " + tempLong);

			tempLong = new DadoLong();
			tempLong.setValor( rs.getLong( "gnf" ) );
			dados.setGNF(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: gnf :: " + tempLong);

			temp = new DadoString();
			// id_forma is copied as text as the payment means; no lookup is done on it here.
			temp.setValor( rs.getString( "id_forma" ) );
			dados.setMeioPagamento(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: meioPagamento :: " + temp);
			
			DadoLong valorPago = new DadoLong();
			CSIBigDecimal val = CSIBigDecimal.getZero();
			String val2 = rs.getString( "valor_pago" );
			// valor_pago goes through the Long(String) constructor, so the text must be a plain
			// integer: '1050' gives 1050, while NULL or '10.50' throws NumberFormatException out
			// of the method.
			valorPago.setValor(new Long( val2 ));
			dados.setValorPago(valorPago);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: valorPago :: " + valorPago);
			
			temp = new DadoString();
			temp.setValor( rs.getString( "estorno" ) );
			dados.setIndicadorEstorno(temp);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: indicadorEstorno :: " + temp);

			tempLong = new DadoLong();
			// Any exception while building valor_estorno, such as unreadable text, falls back to
			// zero, so the reversal amount is always set.
			val2 = rs.getString( "valor_estorno" );
			try{
				val = new  CSIBigDecimal (val2, 0);	
			}catch(Exception e){
				val = CSIBigDecimal.getZero();
			}
			tempLong.setValor(val.longValue());
			dados.setValorEstorno(tempLong);
			CSIDebug.println("RepositorioFiscalRelacional :: getDadosGerais :: valorEstorno :: " + tempLong);
			
			return dados;
		} else if ( rs.getString("tipo_registro").trim().equals("PAF") ){
		
		
			// The PAF branch is the only one that trims tipo_registro before comparing, so a
			// padded 'PAF ' still matches here while every other code must match exactly.
			DadosFiscalMovimentoECF_PAF dados = new DadosFiscalMovimentoECF_PAF();

			// Every PAF column except flag_alterado passes through UtilCriptografia.decriptografar
			// before use; the plain text is then cleaned, parsed or stored.
			String temp = "";


			temp=rs.getString("cnpj");
			
			temp= UtilCriptografia.decriptografar(temp);
			
			// The characters '.', ',', '/' and '-' are removed after decrypting so only digits
			// reach parseLong; for example a decrypted '1.234/5-6' becomes '123456' and then
			// 123456. Any other leftover character makes parseLong throw.
			temp=StringUtil.removeChar(temp,'.');
			temp=StringUtil.removeChar(temp,',');
			temp=StringUtil.removeChar(temp,'/');
			temp=StringUtil.removeChar(temp,'-');
			
			DadoLong cnpjEmpresaDesenvolvedora= new DadoLong();
			cnpjEmpresaDesenvolvedora.setValor(Long.parseLong(temp));
			dados.setCnpjEmpresaDesenvolvedora(cnpjEmpresaDesenvolvedora);
			
			temp=rs.getString("insc_est_emp_desenv");
			temp= UtilCriptografia.decriptografar(temp);
			
			// The state registration is cleaned of the same four characters but kept as a string,
			// so letters or other characters in it survive.
			temp=StringUtil.removeChar(temp,'.');
			temp=StringUtil.removeChar(temp,',');
			temp=StringUtil.removeChar(temp,'/');
			temp=StringUtil.removeChar(temp,'-');
			
			DadoString ieEmpresaDesenvolvedora= new DadoString();
			ieEmpresaDesenvolvedora.setValor(temp);
			dados.setIeEmpresaDesenvolvedora(ieEmpresaDesenvolvedora);
			
			temp=rs.getString("insc_mun_emp_desenv");
			temp= UtilCriptografia.decriptografar(temp);
			
			// The municipal registration is cleaned like the first column and then must parse as a
			// long, or the method throws.
			temp=StringUtil.removeChar(temp,'.');
			temp=StringUtil.removeChar(temp,',');
			temp=StringUtil.removeChar(temp,'/');
			temp=StringUtil.removeChar(temp,'-');
			
			DadoLong imEmpresaDesenvolvedora= new DadoLong();
			imEmpresaDesenvolvedora.setValor(Long.parseLong(temp));
			dados.setImEmpresaDesenvolvedora(imEmpresaDesenvolvedora);
			
			// razao_social, nome_comercial, versao, codigo_md5, versao_er_paf_ecf, uf and contato
			// are decrypted and stored untouched, with no punctuation removed.
			temp=rs.getString("razao_social");
			temp= UtilCriptografia.decriptografar(temp);
			
			DadoString razaoSocial= new DadoString();
			razaoSocial.setValor(temp);
			dados.setRazaoSocial(razaoSocial);
			
			temp=rs.getString("nome_comercial");
			
			temp= UtilCriptografia.decriptografar(temp);
			
			DadoString nomeAplicativo= new DadoString();
			nomeAplicativo.setValor(temp);
			dados.setNomeAplicativo(nomeAplicativo);
			
			temp=rs.getString("versao");
			
			temp= UtilCriptografia.decriptografar(temp);
			
			DadoString versaoAplicativo= new DadoString();
			versaoAplicativo.setValor(temp);
			dados.setVersaoAplicativo(versaoAplicativo);
			
			temp=rs.getString("codigo_md5");
			
			temp= UtilCriptografia.decriptografar(temp);
			
			DadoString codigoMD5= new DadoString();
			codigoMD5.setValor(temp);
			dados.setCodigoMD5(codigoMD5);
			
			temp=rs.getString("versao_er_paf_ecf");
			
			temp= UtilCriptografia.decriptografar(temp);
			
			DadoString versaoEspecificacaoPAF= new DadoString();
			versaoEspecificacaoPAF.setValor(temp);
			dados.setVersaoEspecificacaoPAF(versaoEspecificacaoPAF);
			
			temp=rs.getString("uf");
			
			temp= UtilCriptografia.decriptografar(temp);
			
			DadoString uf= new DadoString();
			uf.setValor(temp);
			dados.setUf(uf);
			
			temp=rs.getString("contato");
			
			temp= UtilCriptografia.decriptografar(temp);
			
			DadoString contato= new DadoString();
			contato.setValor(temp);
			dados.setContato(contato);
			
			// telefone has '.' and '-' removed from the text as read from the row, and only then
			// is decrypted and stored as a string.
			temp=rs.getString("telefone");
			temp=StringUtil.removeChar(temp,'.');
			temp=StringUtil.removeChar(temp,'-');
			temp= UtilCriptografia.decriptografar(temp);
			
			DadoString telefone= new DadoString();
			telefone.setValor(temp);
			dados.setTelefone(telefone);
			
			// JDBC treats column labels in getter calls as case-insensitive, so the upper-case
			// NUM_LAUDO matches the column however the query spells it.
			temp=rs.getString("NUM_LAUDO");
			temp= UtilCriptografia.decriptografar(temp);
			DadoString numeroLaudo= new DadoString();
			numeroLaudo.setValor(temp);
			dados.setNumeroLaudo(numeroLaudo);
			
			temp=rs.getString("flag_alterado");
			DadoBoolean flagAlterados = new DadoBoolean();
			// The flag is true only for exactly "S"; NULL, "s", "N" or any other text gives false,
			// and the null check keeps equals from running on null.
			flagAlterados.setValor(temp!=null && temp.equals("S"));
			dados.setFlagAlterado(flagAlterados);
			
			return dados;
		} else if ( rs.getString("tipo_registro").equals("10") ){
			
			DadosFiscalMovimentoPeriodo_R10 dados = new DadosFiscalMovimentoPeriodo_R10();
			
			// preencheDadosMovimentoPeriodoR10 reads from the row rs already points at, so it must
			// be called before any cursor movement by the caller.
			preencheDadosMovimentoPeriodoR10(rs, dados);
			
			return dados;

		} else if ( rs.getString("tipo_registro").equals("11") ){
			
			DadosFiscalMovimentoPeriodo_R11 dados = new DadosFiscalMovimentoPeriodo_R11();
			
			preencheDadosMovimentoPeriodoR11(rs, dados);
			
			return dados;

		} else if ( rs.getString("tipo_registro").equals("50") ){
			
			DadosFiscalMovimentoPeriodo_R50 dados = new DadosFiscalMovimentoPeriodo_R50();
			
			preencheDadosMovimentoPeriodoR50(rs, dados);
			
			return dados;

		} else if ( rs.getString("tipo_registro").equals("53") ){
			
			DadosFiscalMovimentoPeriodo_R53 dados = new DadosFiscalMovimentoPeriodo_R53();
			
			preencheDadosMovimentoPeriodoR53(rs, dados);
			
			return dados;

		} else if ( rs.getString("tipo_registro").equals("54") ){
			
			DadosFiscalMovimentoPeriodo_R54 dados = new DadosFiscalMovimentoPeriodo_R54();
			
			preencheDadosMovimentoPeriodoR54(rs, dados);
			
			return dados;

		} else if ( rs.getString("tipo_registro").equals("60M") ){
			
			DadosFiscalMovimentoPeriodo_R60M dados = new DadosFiscalMovimentoPeriodo_R60M();
			
			preencheDadosMovimentoPeriodoR60M(rs, dados);
			
			return dados;

		} else if ( rs.getString("tipo_registro").equals("60A") ){
			
			DadosFiscalMovimentoPeriodo_R60A dados = new DadosFiscalMovimentoPeriodo_R60A();
			
			preencheDadosMovimentoPeriodoR60A(rs, dados);
			
			return dados;

		} else if ( rs.getString("tipo_registro").equals("60D") ){
			
			DadosFiscalMovimentoPeriodo_R60D dados = new DadosFiscalMovimentoPeriodo_R60D();
			
			preencheDadosMovimentoPeriodoR60D(rs, dados);
			
			return dados;

		} else if ( rs.getString("tipo_registro").equals("60I") ){
			
			DadosFiscalMovimentoPeriodo_R60I dados = new DadosFiscalMovimentoPeriodo_R60I();
			
			preencheDadosMovimentoPeriodoR60I(rs, dados);
			
			return dados;

		} else if ( rs.getString("tipo_registro").equals("60R") ){
			
			DadosFiscalMovimentoPeriodo_R60R dados = new DadosFiscalMovimentoPeriodo_R60R();
			
			preencheDadosMovimentoPeriodoR60R(rs, dados);
			
			return dados;

		} else if ( rs.getString("tipo_registro").equals("61") ){
			
			DadosFiscalMovimentoPeriodo_R61 dados = new DadosFiscalMovimentoPeriodo_R61();
			
			preencheDadosMovimentoPeriodoR61(rs, dados);
			
			return dados;

		} else if ( rs.getString("tipo_registro").equals("61R") ){
			
			DadosFiscalMovimentoPeriodo_R61R dados = new DadosFiscalMovimentoPeriodo_R61R();
			
			preencheDadosMovimentoPeriodoR61R(rs, dados);
			
			return dados;

		} else if ( rs.getString("tipo_registro").equals("75") ){
			
			DadosFiscalMovimentoPeriodo_R75 dados = new DadosFiscalMovimentoPeriodo_R75();
			
			preencheDadosMovimentoPeriodoR75(rs, dados);
			
			return dados;
		
		} else if (rs.getString("tipo_registro").equals("H2")){
			// H2 rows become a DadosFiscaisTrocoCartao filled entirely by preencheDadosTrocoCartao
			// from the current row.
			DadosFiscaisTrocoCartao dados = new DadosFiscaisTrocoCartao();
			
			preencheDadosTrocoCartao(rs,dados);
			
			return dados;
		
		} else if (rs.getString("tipo_registro").equals("Z4")){
			// Z4 rows keep all six columns as text, including the dates and the monthly total, so
			// any formatting or conversion is left to the consumer of the record.
			DadosFiscalVendasIdentCPFCNPJ_Z4 dados = new DadosFiscalVendasIdentCPFCNPJ_Z4();
			
			DadoString tmp = new DadoString();
			tmp.setValor(rs.getString("CPF_CNPJ"));
			dados.setCpfCnpj(tmp);
			
			tmp = new DadoString();
			tmp.setValor(rs.getString("TOTAL_VENDAS_MES"));
			dados.setTotalVendasMes(tmp);
			
			tmp = new DadoString();
			tmp.setValor(rs.getString("DATA_INICIAL"));
			dados.setDataInicial(tmp);
			
			tmp = new DadoString();
			tmp.setValor(rs.getString("DATA_FINAL"));
			dados.setDataFinal(tmp);
			
			tmp = new DadoString();
			tmp.setValor(rs.getString("DT_GERACAO_RELATORIO"));
			dados.setDataGeracao(tmp);
			
			tmp = new DadoString();
			tmp.setValor(rs.getString("HR_GERACAO_RELATORIO"));
			dados.setHoraGeracao(tmp);
			
			return dados;
		
		} else if (rs.getString("tipo_registro").equals("J1")){
			DadosFiscaisNotas_J1 dados = new DadosFiscaisNotas_J1();
			
			// CNPJ_EMISSOR is parsed with Long.parseLong without a NULL check or trimming, so the
			// column must hold bare digits for the J1 row to map.
			DadoLong dadoCnpjEmissor = new DadoLong();
			dadoCnpjEmissor.setValor(Long.parseLong(rs.getString("CNPJ_EMISSOR")));
			dados.setCnpjEmissor(dadoCnpjEmissor);
			
			DadoData dadoData = new DadoData();
			// Only the date part of DATA_SISTEMA is kept, as in the R04 start-of-issue date.
			dadoData.setValor(ConversorTiposBanco.transformaData(rs.getDate("DATA_SISTEMA")));
			dados.setDataSistema(dadoData);
			
			DadoLong dadoSubtotal = new DadoLong();
			// The monetary columns are read with getLong, so a NULL amount becomes 0 and each
			// setter always receives a value.
			dadoSubtotal.setValor(rs.getLong("VALOR_SUBTOTAL"));
			dados.setValorSubtotal(dadoSubtotal);
			
			DadoLong dadoDesconto = new DadoLong();
			dadoDesconto.setValor(rs.getLong("VALOR_DESCONTO_CUPOM"));
			dados.setValorDesconto(dadoDesconto);
			
			DadoString dadoInDesconto = new DadoString();
			dadoInDesconto.setValor(rs.getString("INDICADOR_DESCONTO"));
			dados.setIndicadorDesconto(dadoInDesconto);
			
			DadoLong dadoAcrescimo = new DadoLong();
			dadoAcrescimo.setValor(rs.getLong("VALOR_ACRESCIMO"));
			dados.setValorAcrescimo(dadoAcrescimo);
			
			DadoString dadoInAcrescimo = new DadoString();
			dadoInAcrescimo.setValor(rs.getString("INDICADOR_ACRESCIMO"));
			dados.setIndicadorAcrescimo(dadoInAcrescimo);
			
			DadoLong dadoTotal = new DadoLong();
			dadoTotal.setValor(rs.getLong("VALOR_TOTAL_LIQUIDO"));
			dados.setValorTotalLiquido(dadoTotal);
			
			DadoString dadoInCancelamento = new DadoString();
			dadoInCancelamento.setValor(rs.getString("CANCELADO"));
			dados.setIndicadorCancelamento(dadoInCancelamento);
			
			DadoLong dadoCanAcr = new DadoLong();
			dadoCanAcr.setValor(rs.getLong("CANCELAMENTO_ACRESCIMO"));
			dados.setValorCancelamentoAcrescimo(dadoCanAcr);
			
			DadoString dadoOrdAcr = new DadoString();
			dadoOrdAcr.setValor(rs.getString("ORDEM_APLIC_ACRS_DESC"));
			dados.setOrdemAplicAcrescimoDesconto(dadoOrdAcr);
			
			DadoString dadoNomeCliente = new DadoString();
			dadoNomeCliente.setValor(rs.getString("NOME_CLIENTE"));
			dados.setNomeCliente(dadoNomeCliente);
			
			DadoLong dadoCnpjCliente = new DadoLong();
			// CODIGO_CLIENTE follows the same rule as in R04: bare digits parsed to a long,
			// leading zeros lost, and NULL replaced by 0.
			if (rs.getString("CODIGO_CLIENTE") != null) {
				dadoCnpjCliente.setValor(Long.parseLong(rs.getString("CODIGO_CLIENTE")));
			}else{
				dadoCnpjCliente.setValor(0L);
			}
			dados.setCpfCnpjCliente(dadoCnpjCliente);
			
			DadoLong dadoNumeroCupom = new DadoLong();
			dadoNumeroCupom.setValor(rs.getLong("NUMERO_CUPOM"));
			dados.setNumeroCupom(dadoNumeroCupom);
			
			DadoString dadoSerie = new DadoString();
			// NUM_SERIE_ECF is stored as the note series, alongside the access key and document
			// type copied as text below.
			dadoSerie.setValor(rs.getString("NUM_SERIE_ECF"));
			dados.setSerieNota(dadoSerie);
			
			DadoString dadoChave = new DadoString();
			dadoChave.setValor(rs.getString("CHAVE_ACESSO_NFE"));
			dados.setChaveAcesso(dadoChave);
			
			DadoString dadoTipoDocto = new DadoString();
			dadoTipoDocto.setValor(rs.getString("TIPO_DOCUMENTO"));
			dados.setTipoDocumento(dadoTipoDocto);
			
			return dados;
		
		} else if (rs.getString("tipo_registro").equals("J2")) {
			// J2 rows carry one item of the document identified in J1, repeating the issuer, date,
			// coupon number, series and key columns.
			DadosFiscaisNotas_J2 dados = new DadosFiscaisNotas_J2();
			
			DadoLong dadoCnpjEmissor = new DadoLong();
			dadoCnpjEmissor.setValor(Long.parseLong(rs.getString("CNPJ_EMISSOR")));
			dados.setCnpjEmissor(dadoCnpjEmissor);
			
			DadoData dadoData = new DadoData();
			dadoData.setValor(ConversorTiposBanco.transformaData(rs.getDate("DATA_SISTEMA")));
			dados.setDataSistema(dadoData);
			
			DadoLong dadoNsuEvento = new DadoLong();
			// NSU_EVENTO becomes the item number, as in R05, but here it is parsed from text with
			// no guard, so NULL or non-digit text throws.
			dadoNsuEvento.setValor(Long.parseLong(rs.getString("NSU_EVENTO")));
			dados.setNumeroItem(dadoNsuEvento);
			
			DadoString dadoCoProdu = new DadoString();
			dadoCoProdu.setValor(rs.getString("CODIGO_PRODUTO"));
			dados.setCodidoProduto(dadoCoProdu);
			
			DadoString dadoDe = new DadoString();
			dadoDe.setValor(rs.getString("DESC_COMPLETA"));
			dados.setDescricaoProduto(dadoDe);
			
			DadoLong dadoQtd = new DadoLong();
			dadoQtd.setValor(rs.getLong("QUANTIDADE"));
			dados.setQuantidade(dadoQtd);
			
			DadoString dadoUnidade = new DadoString();
			dadoUnidade.setValor(rs.getString("COD_UND_EMB_VENDA"));
			dados.setUnidade(dadoUnidade);
			
			DadoLong dadoUnitario = new DadoLong();
			dadoUnitario.setValor(rs.getLong("VALOR_UNITARIO"));
			dados.setValorUnitario(dadoUnitario);
			
			DadoLong dadoDesItem = new DadoLong();
			dadoDesItem.setValor(rs.getLong("DESCONTO_ITEM"));
			dados.setDescontoItem(dadoDesItem);
			
			DadoLong dadoAcrItem = new DadoLong();
			dadoAcrItem.setValor(rs.getLong("ACRESCIMO_ITEM"));
			dados.setAcrescimoItem(dadoAcrItem);
			
			DadoLong dadoTotItem = new DadoLong();
			dadoTotItem.setValor(rs.getLong("TOTAL_ITEM"));
			dados.setValorTotalItem(dadoTotItem);
			
			DadoString dadoTotPar = new DadoString();
			dadoTotPar.setValor(rs.getString("TOTALIZADOR_PARCIAL"));
			dados.setTotalizadorParcial(dadoTotPar);
			
			DadoLong dadoCasasQtd = new DadoLong();
			// The decimal-place counts are copied as read; the quantity and unit value above are
			// not rescaled by them.
			dadoCasasQtd.setValor(rs.getLong("CASAS_DEC_QUANTIDADE"));
			dados.setCasasDecimaisQuantidade(dadoCasasQtd);
			
			DadoLong dadoCasasVlr = new DadoLong();
			dadoCasasVlr.setValor(rs.getLong("CASAS_DEC_VALOR"));
			dados.setCasasDecimaisValorUnitario(dadoCasasVlr);
			
			DadoLong dadoNumeroCupom = new DadoLong();
			dadoNumeroCupom.setValor(rs.getLong("NUMERO_CUPOM"));
			dados.setNumeroCupom(dadoNumeroCupom);
			
			DadoString dadoSerie = new DadoString();
			dadoSerie.setValor(rs.getString("NUM_SERIE_ECF"));
			dados.setSerieNota(dadoSerie);
			
			DadoString dadoChave = new DadoString();
			dadoChave.setValor(rs.getString("CHAVE_ACESSO_NFE"));
			dados.setChaveAcesso(dadoChave);
			
			DadoString dadoTipoDocto = new DadoString();
			dadoTipoDocto.setValor(rs.getString("TIPO_DOCUMENTO"));
			dados.setTipoDocumento(dadoTipoDocto);
			
			return dados;
		
		} else if (rs.getString("tipo_registro").equals("W4")) {
			// W4 rows are copied with getString and getLong only, so numeric NULLs become 0 and
			// text NULLs stay null; nothing in this branch throws on missing values.
			DadosFiscaisRequisicaoExterna_W4 dados = new DadosFiscaisRequisicaoExterna_W4();

			DadoString dadoOrigemRE = new DadoString();
			dadoOrigemRE.setValor(rs.getString("DESC_ORIGEM_RE"));
			dados.setOrigemRE(dadoOrigemRE);

			DadoString dadoStatusRE = new DadoString();
			dadoStatusRE.setValor(rs.getString("STATUS_RE"));
			dados.setStatusRE(dadoStatusRE);

			DadoLong dadoCRE = new DadoLong();
			dadoCRE.setValor(rs.getLong("NUM_CRE"));
			dados.setCre(dadoCRE);

			DadoLong dadoDAV = new DadoLong();
			dadoDAV.setValor(rs.getLong("DAV"));
			dados.setDav(dadoDAV);

			DadoLong dadoPreVenda = new DadoLong();
			dadoPreVenda.setValor(rs.getLong("PRE_VENDA"));
			dados.setPreVenda(dadoPreVenda);

			DadoLong dadoCCF = new DadoLong();
			dadoCCF.setValor(rs.getLong("CCF"));
			dados.setCcf(dadoCCF);

			DadoLong dadoValTotalRE = new DadoLong();
			dadoValTotalRE.setValor(rs.getLong("VAL_TOTAL_RE"));
			dados.setValorTotalRE(dadoValTotalRE);

			DadoString dadoNumFabr = new DadoString();
			dadoNumFabr.setValor(rs.getString("NUM_FABR_ECF"));
			dados.setNumFabECF(dadoNumFabr);

			return dados;

		} else {
			// A tipo_registro with no matching branch yields null, so callers must expect null for
			// unknown codes.
			return null;
		}
		}else{
			// Null is also returned when tipo_registro is not found among the selected columns.
			return null;
		}
		
	}
	
}
