package com.fensaro.components.sp;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.dal.relacional.resumo.MapeamentoResVendaProd;
import com.fensaro.services.dal.relacional.transacoes.MapeamentoItemVenda;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.math.BigDecimal;

public class SpRotinasOperacionais extends SP{

	/*
	 * Metodo : geraReg60I
	 * Objetivo: Gerar os Registros do Tipo 60I do SINTEGRA para as Lojas
	 * Entrada : 
	 * 			1 - Nome do Arquivo definitivo
	 * 			2 - Codigo da Loja
	 * 			3 - Periodo - data inicio e data fim
	 * 			4 - Loja
	 * Saida 	: array com o numero de registros 60I gerados
	 */
	private long [] geraReg60I(String nomeArquivo, String codigoLoja, Periodo periodo, Loja loja ) throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoObjetoInexistente {
		CSIDebug.println("SpRotinasOperacionais :: geraReg60I ->  Inicio");
		CSIDebug.println("SpRotinasOperacionais :: geraReg60I ->  nomeArquivo = "+nomeArquivo);
		CSIDebug.println("SpRotinasOperacionais :: geraReg60I ->  codigoLoja = "+codigoLoja);
		CSIDebug.println("SpRotinasOperacionais :: geraReg60I ->  Data Inicial ="+periodo.getInicio());
		CSIDebug.println("SpRotinasOperacionais :: geraReg60I ->  Data Final ="+periodo.getFim());

		long numLinhas[] = new long[1];

		long numregistros60I = 0;

		FileOutputStream fileSI = null;
		PrintWriter pw = null;

		IteratorConsultaPaginada it = null;

		// Busca os itens das transacoes da loja no periodo
		try {
			CSIDebug.println("SpRotinasOperacionais :: geraReg60I Vai Para a Busca = "+new Hora().getHoras()+":"+new Hora().getMinutos());
			// If no items exist the exception is swallowed, it stays null and the loop below
			// writes nothing, returning a count of zero.
			it = FabricaDALEP.getCadastroTransacoes().buscaItensTransLojaPeriodo(loja.getCodigo(), periodo.getInicio(), periodo.getFim(), "");
			CSIDebug.println("SpRotinasOperacionais :: geraReg60I Retornou o Iterator = "+new Hora().getHoras()+":"+new Hora().getMinutos());
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("SpRotinasOperacionais :: geraReg60I : Nao existem Itens.");
			e.printStackTrace();
		}
		
		try {
			//Escrevendo diretamente no Definitivo
			fileSI = new FileOutputStream(nomeArquivo, true);
			pw = new PrintWriter(fileSI);

			// Rotina utilizada para melhorar o desempenho dos acessos aos
			// componentes
			String compAux = "";  
			Data dataAux = null;
			String numECF = "";
			
			while (										 //Percorre todo o iterator
				  it != null && it.hasNext()	) 
			{
				MapeamentoItemVenda map = (MapeamentoItemVenda)it.next();
				//so busca o numero da ECF se o componente ou a data mudar
				if( dataAux == null || compAux == null || !dataAux.equals(map.getDataTransacao()) || !compAux.equals(map.getComponente()) ){
					CSIDebug.println("SpRotinasOperacionais :: geraReg60I : Vai buscar numECF para o comp "+map.getComponente()+" e data "+map.getDataTransacao());
					numECF = FabricaDALEP.getCadastroTransacoes().buscaNumSerieECF(loja.getCodigo(), map.getComponente(), map.getDataTransacao());
					dataAux = map.getDataTransacao();
					compAux = map.getComponente();
					
					// A missing serial is normalized to empty so escreveReg60IMapaResMag falls
					// back to the component code.
					if(numECF == null){
						numECF = "";
					}
				}
				// The count is incremented only after a line is written, so it matches the lines
				// produced by this method.
				pw.println(this.escreveReg60IMapaResMag(nomeArquivo,map,loja,numECF));
				numregistros60I = numregistros60I + 1;
			}//while
			
		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
		} finally {
			//Fecha os Arquivos
			if (pw != null) {
				pw.flush();
				pw.close();
			}
			if (fileSI != null) {
				try {
					fileSI.flush();
					fileSI.close();
				} catch (IOException ioe) {
				}
			}
		}//finally
		
		CSIDebug.println("SpRotinasOperacionais :: geraReg60I ->   nomeArquivo ="+nomeArquivo);
		CSIDebug.println("SpRotinasOperacionais :: geraReg60I ->   numregistros60I ="+numregistros60I);

		//Atribui os valores gerados dentro do array para retorno
		numLinhas[0] = (long) numregistros60I;

		CSIDebug.println("SpRotinasOperacionais :: geraReg60I ->   numLinhas[0] ="+numLinhas[0]);

		return numLinhas;
	}

	/*
	 * Metodo : geraReg60R75
	 * Objetivo: Gerar os Registros do Tipo 60R e 75 do SINTEGRA para as Lojas
	 * Entrada : 
	 * 			1 - Nome do Arquivo definitivo
	 * 			2 - Codigo da Loja
	 * 			3 - Periodo - data inicio e data fim
	 * 			4 - Loja
	 * Saida 	: array com o numero de registros 60R e 75 gerados
	 */
	private long [] geraReg60R75(String nomeArquivo, String codigoLoja, Periodo periodo, Loja loja ) throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoObjetoInexistente {
		CSIDebug.println("SpRotinasOperacionais :: geraReg60R75 ->  Inicio");
		CSIDebug.println("SpRotinasOperacionais :: geraReg60R75 ->  nomeArquivo = "+nomeArquivo);
		CSIDebug.println("SpRotinasOperacionais :: geraReg60R75 ->  codigoLoja = "+codigoLoja);
		CSIDebug.println("SpRotinasOperacionais :: geraReg60R75 ->  Data Inicial ="+periodo.getInicio());
		CSIDebug.println("SpRotinasOperacionais :: geraReg60R75 ->  Data Final ="+periodo.getFim());

		// The type 75 records go to a side file so that all 60R lines come first in the definitive
		// file and the 75 lines are appended afterwards by juntaArquivos.
		String nomeArquivoTemp = nomeArquivo + ".tmp" ;

		long numLinhas[] = new long[2];


		long numregistros60R = 0;
		long numregistros75 = 0;

		MapeamentoResVendaProd mapSoma = null;

		FileOutputStream fileSI = null;
		PrintWriter pw = null;
		FileOutputStream fileSI2 = null;
		PrintWriter pw2 = null;
		
		try {

			//Escrevendo diretamente no Definitivo
			fileSI = new FileOutputStream(nomeArquivo, true);
			pw = new PrintWriter(fileSI);
			
			//Escrevendo diretamente no Arquivo Temporario de 75
			fileSI2 = new FileOutputStream(nomeArquivoTemp, false);
			pw2 = new PrintWriter(fileSI2);	

			IteratorConsultaPaginada it = null;

			//Escrevendo registros do tipo 60R e 75 para VENDAS de produtos.
			CSIDebug.println("SpRotinasOperacionais :: geraReg60R75 ->  Vai buscar Soma Vendas");
			it = FabricaDALEP.getCadastroResumo().buscaSomaVendaProd(
					periodo.getInicio(), periodo.getFim(),
					loja.getCodigo());
			CSIDebug.println("SpRotinasOperacionais :: geraReg60R75 ->  Buscou Soma Vendas");
			
			// Unlike geraReg60I, a null iterator is not tolerated here; the lookup is expected to
			// return one or to throw.
			while (										 //Percorre todo o iterator
					  it.hasNext()	
				  ) 
			{
				mapSoma = (MapeamentoResVendaProd)it.next();
			
				// Each summary row yields exactly one 60R and one 75 line, so both counts always
				// end equal.
				pw.println(this.escreveReg60RMapaResMag(nomeArquivo,mapSoma,loja, periodo.getInicio()));
				numregistros60R = numregistros60R + 1;
				
				pw2.println(this.escreveReg75MapaResMag(nomeArquivoTemp,mapSoma,periodo,loja));
				numregistros75 = numregistros75 + 1;			
			}//while

		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
		} finally {
			//Fecha os Arquivos
			if (pw != null) {
				pw.flush();
				pw.close();
			}
			
			if (fileSI != null) {
				try {
					fileSI.flush();
					fileSI.close();
				} catch (IOException ioe) {
				}
			}
			
			if (pw2 != null) {
				pw2.flush();
				pw2.close();
			}
			
			if (fileSI2 != null) {
				try {
					fileSI2.flush();
					fileSI2.close();
				} catch (IOException ioe) {
				}
			}
		}
		
		CSIDebug.println("SpRotinasOperacionais :: geraReg60R75 ->   nomeArquivo ="+nomeArquivo);
		CSIDebug.println("SpRotinasOperacionais :: geraReg60R75 ->   nomeArquivoTemp ="+nomeArquivoTemp);

		// joga os registros tipo 75 do arquivo temporario para o definitivo
		juntaArquivos(nomeArquivo,nomeArquivoTemp);

		CSIDebug.println("SpRotinasOperacionais :: geraReg60R75 ->   numregistros60R ="+numregistros60R);
		CSIDebug.println("SpRotinasOperacionais :: geraReg60R75 ->   numregistros75 ="+numregistros75);

		//Atribui os valores gerados dentro do array para retorno
		numLinhas[0] = (long) numregistros60R;
		numLinhas[1] = (long) numregistros75;

		CSIDebug.println("SpRotinasOperacionais :: geraReg60R75 ->   numLinhas[0] ="+numLinhas[0]);
		CSIDebug.println("SpRotinasOperacionais :: geraReg60R75 ->   numLinhas[1] ="+numLinhas[1]);

		return numLinhas;

	}

	/*
	 * Metodo : juntaArquivos
	 * Objetivo: Jogar todo o conteudo de um arquivo temporario para o definitivo
	 * Entrada : 
	 * 			1 - Nome do Arquivo definitivo
	 * 			2 - Nome do Arquivo Temporario
	 * Saida 	: void
	 */
	private void juntaArquivos(String arqDefinitivo, String arqTemporario) {
		try {

			CSIDebug.println("SpRotinasOperacionais :: juntaArquivos ->   arqDefinitivo ="+arqDefinitivo);
			CSIDebug.println("SpRotinasOperacionais :: juntaArquivos ->   arqTemporario ="+arqTemporario);

			// On an I/O error the readers and writer are not closed and the temporary file is not
			// deleted; the error is only logged and the caller still reports its counts.
			FileReader fr = new FileReader(arqTemporario);

			// Criando um BufferedReader
			BufferedReader br = new BufferedReader(fr);

			FileWriter fw = new FileWriter(arqDefinitivo, true);

			String linha;
			// Le todas as linhas do temporario
			while ((linha = br.readLine()) != null)
				// Grava a linha lida no definitivo, adicionando-lhe
				// um fim-de-linha
				fw.write(linha + System.getProperty("line.separator"));

			fw.flush();
			fw.close();

			br.close();
			fr.close();

			//deleta o arquivo temporario
			File arqu =  new File(arqTemporario);
			CSIDebug.println("SpRotinasOperacionais :: juntaArquivos ->   EXCLUSAO :" + arqu.getAbsolutePath());
			// The return of delete is only logged; a failure leaves the .tmp file, which the next
			// run overwrites because it opens it without append.
			CSIDebug.println("SpRotinasOperacionais :: juntaArquivos ->   DELETOU :" + arqu.delete());

		} catch (FileNotFoundException e) {
			CSIDebug.println(e);
		}catch (IOException e) {
			CSIDebug.println(e);
		}
	}

	/*
	 * Metodo : escreveReg60IMapaResMag
	 * Objetivo: Montar a linha do registro 60I de um item de um cupom
	 * Entrada : 
	 * 			1 - Nome do Arquivo
	 * 			2 - Mapeamento do item
	 * 			3 - Loja onde foi realizada a operacao
	 * 			4 - Numero de serie da ECF
	 * Saida 	: linha do registro
	 */	
	private String escreveReg60IMapaResMag(String nomeArquivo, MapeamentoItemVenda map, Loja loja, String numECF ){

		boolean N = true;
		boolean X = false;
		StringBuffer stBuffer = new StringBuffer();

		stBuffer.append("60");    //Tipo do registro
		stBuffer.append("I");     //Subtipo - Item de um cupom

		//Data
		String dataMov = map.getDataTransacao().dataToString();
		stBuffer.append(StringUtil.completaString(dataMov, 8, '0', N));

		//Se numEcf estiver vazio usa o codigo do componente
		if(numECF.equals("")){
			//tamanho 20
			stBuffer.append(StringUtil.completaString(map.getComponente(), 20, ' ', X));
		}else{
			//tamanho 20
			stBuffer.append(StringUtil.completaString(numECF, 20, ' ', X));
		}

		//modelo do doc fiscal
		stBuffer.append("2D");

		stBuffer.append(StringUtil.completaString(map.getNSU(), 6, '0', N));      //Nsu do Cupom

		// NSUEvento must be a plain integer string; parseInt throws NumberFormatException on
		// null-free non-numeric text and that exception is not caught here. The value is shifted
		// by one, so an event number of 0 is written as item 001.
		int nsuEvento = Integer.parseInt(map.getNSUEvento());
		nsuEvento++;

		stBuffer.append(StringUtil.completaString(""+nsuEvento, 3, '0', N));      //Numero do Item no Cupom

		String qtdProdString = "";
		String valUnitProdString = "";
		String codProduto = "";
		CSIBigDecimal valItem = CSIBigDecimal.ZERO;
		String entImp = "";
		CSIBigDecimal percFig = CSIBigDecimal.ZERO;
	
		//Evento do tipo N usa os dados de mercadoria NC
		if (map.getTipoEvento().equalsIgnoreCase("N")){
			codProduto = StringUtil.completaString(map.getCodMercNC(), 14, ' ', X);      //Cod da Mercadoria

			CSIBigDecimal qtdProd = map.getQuantidade();
			// ROUND_UNNECESSARY throws ArithmeticException if the quantity carries more than 3
			// decimals, so any such row aborts the whole file generation instead of being rounded.
			qtdProd = qtdProd.setScale(3, BigDecimal.ROUND_UNNECESSARY);
			qtdProdString = qtdProd.toString();
			// The decimal point is stripped to produce an implied-decimal field, e.g. quantity 2.5
			// becomes "2.500" then "2500", left-padded to 13 digits as 0000000002500.
			qtdProdString = StringUtil.removeChar(qtdProdString, '.');
			qtdProdString = StringUtil.removeChar(qtdProdString, ',');

			CSIBigDecimal valUnitProd = map.getPrecoPraticado();
			valUnitProd = valUnitProd.setScale(3, BigDecimal.ROUND_UNNECESSARY);
			valUnitProdString = valUnitProd.toString();
			valUnitProdString = StringUtil.removeChar(valUnitProdString, '.');
			valUnitProdString = StringUtil.removeChar(valUnitProdString, ',');

			// For type N events the item value is computed as quantity times unit price instead of
			// read from the mapping; with two scale-3 factors the product has scale 6, so the
			// later setScale(2, ROUND_UNNECESSARY) throws unless the trailing digits are zero.
			valItem = qtdProd.multiply(valUnitProd);
			entImp = map.getEntImpressoraNC();		
			percFig = map.getPercUtilizado();
		}else{
			codProduto = StringUtil.completaString(map.getCodProd(), 14, ' ', X);      //Cod do Produto

			CSIBigDecimal qtdProd = map.getQuantItem();
			qtdProd = qtdProd.setScale(3, BigDecimal.ROUND_UNNECESSARY);
			qtdProdString = qtdProd.toString();
			qtdProdString = StringUtil.removeChar(qtdProdString, '.');
			qtdProdString = StringUtil.removeChar(qtdProdString, ',');
			
			CSIBigDecimal valUnitProd = map.getPrecoVendaProd();
			valUnitProd = valUnitProd.setScale(3, BigDecimal.ROUND_UNNECESSARY);

			valUnitProdString = valUnitProd.toString();
			valUnitProdString = StringUtil.removeChar(valUnitProdString, '.');
			valUnitProdString = StringUtil.removeChar(valUnitProdString, ',');			

			valItem = map.getValItem();
			entImp = map.getEntImpressora();
			percFig = map.getPercUtilizado();
		}

		stBuffer.append(StringUtil.completaString(codProduto, 14, '0', X));      //Cod do Produto

		stBuffer.append(StringUtil.completaString(qtdProdString, 13, '0', N));  //Quantidade
		stBuffer.append(StringUtil.completaString(valUnitProdString, 13, '0', N));  //Valor Unitario

		// Scale 2 without rounding: e.g. 12.5 becomes "12.50" then "1250", padded to 12 digits.
		valItem = valItem.setScale(2, BigDecimal.ROUND_UNNECESSARY);
		String valItemString = valItem.toString();
		valItemString = StringUtil.removeChar(valItemString, '.');
		valItemString = StringUtil.removeChar(valItemString, ',');
		stBuffer.append(StringUtil.completaString(valItemString, 12, '0', N));  //Valor do Item

		// Only the alíquota block is guarded; an exception here is printed and the line is still
		// returned, but then missing its 4-character alíquota field, which shifts every following
		// field.
		try{
			//ENTIMP vem como: I, F, N ou a aliquota
			if(entImp != null){
				if(entImp.equalsIgnoreCase("I")){
					//E Informado como I (isento)
					stBuffer.append(StringUtil.completaString("I", 4, ' ', X));  //Aliquota
				} else if (entImp.equalsIgnoreCase("F")){
					//E Informado como F (substituicao tributaria)
					stBuffer.append(StringUtil.completaString("F", 4, ' ', X));  //Aliquota
				} else if (entImp.equalsIgnoreCase("N")){
					//E Informado como N (Nao Tributado)
					stBuffer.append(StringUtil.completaString("N", 4, ' ', X));  //Aliquota
				} else {
					//senao e uma aliquota
					percFig = percFig.setScale(2, BigDecimal.ROUND_UNNECESSARY);

					String aliquota = percFig.toString();
					aliquota = StringUtil.removeChar(aliquota, ',');
					aliquota = StringUtil.removeChar(aliquota, '.');
					stBuffer.append(StringUtil.completaString(aliquota, 4, '0', N));  //Aliquota
				}
			}else{
					// Null entImp yields "0000" in the alíquota position.
					stBuffer.append(StringUtil.completaString("0", 4, '0', N));  //Sem entImp
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		//Valor tributado
		CSIBigDecimal valICMS = map.getValTributado();
		valICMS = valICMS.setScale(2, BigDecimal.ROUND_UNNECESSARY);
		String valICMSString = valICMS.toString();
		
		valICMSString = StringUtil.removeChar(valICMSString, '.');
		valICMSString = StringUtil.removeChar(valICMSString, ',');
		
		stBuffer.append(StringUtil.completaString(valICMSString, 12, '0', N));
		
		stBuffer.append(StringUtil.completaString("", 16, ' ', X));
		
		return stBuffer.toString();
	}

	
	/*
	 * Metodo : escreveReg60RMapaResMag
	 * Objetivo: Escrever os Registros de 60R do sintegra
	 * Entrada : 
	 * 			1 - Nome do Arquivo
	 * 			2 - Mapeamento do resumo de venda do produto
	 * 			3 - Loja onde foi realizada a operacao
	 * 			4 - Data de referencia (mes/ano)
	 * Saida 	: linha do registro
	 */	
	private String escreveReg60RMapaResMag(String nomeArquivo, MapeamentoResVendaProd map, Loja loja, Data dataRes ){

		boolean N = true;
		boolean X = false;
		
		StringBuffer stBuffer = new StringBuffer();

		stBuffer.append("60");    //Tipo do registro
		stBuffer.append("R");     //Subtipo - Resumo mensal

		// Month and year are taken from the period start only, e.g. March 2024 gives "032024".
		String mesRes = StringUtil.completaString(dataRes.getMes()+"", 2, '0', N);
		String anoRes = StringUtil.completaString(dataRes.getAno()+"", 4, '0', N);
		
		stBuffer.append(StringUtil.completaString(""+mesRes+anoRes, 6, '0', X));
		
		stBuffer.append(StringUtil.completaString(map.getCodProd(), 14, ' ', X));      
		
		//Quantidade com 3 casas decimais
		CSIBigDecimal qtdProd = map.getQuantidade();
		qtdProd = qtdProd.setScale(3, BigDecimal.ROUND_UNNECESSARY);
		String qtdProdString = qtdProd.toString();
		qtdProdString = StringUtil.removeChar(qtdProdString, '.');
		qtdProdString = StringUtil.removeChar(qtdProdString, ',');		
		stBuffer.append(StringUtil.completaString(qtdProdString, 13, '0', N));
		
		//Valor total do produto com 2 casas decimais, tamanho 16
		CSIBigDecimal valorProd = map.getValVenda();
		// Unlike the other amounts this one is rounded half up, so sale totals with extra decimals
		// never throw.
		valorProd = valorProd.setScale(2, BigDecimal.ROUND_HALF_UP);
		String valorProdString = valorProd.toString();
		valorProdString = StringUtil.removeChar(valorProdString, '.');
		valorProdString = StringUtil.removeChar(valorProdString, ',');
		stBuffer.append(StringUtil.completaString(valorProdString, 16, '0', N));
		//O mesmo valor e repetido no campo seguinte
		stBuffer.append(StringUtil.completaString(valorProdString, 16, '0', N));
		
		//ENTIMP vem como: I, F, N ou a aliquota
		String entImp = map.getEntImpressora();
		// With a null or absent rate the single space is padded to "000 " or similar depending on
		// completaString; the field is not guaranteed numeric.
		String aliquota = " ";

		if(entImp != null){
			// Comparison here is case-sensitive, whereas the 60I record uses equalsIgnoreCase, so
			// a lowercase code is treated as a rate in 60R and 75.
			if(entImp.equals("I")){
				//E Informado como I (isento)
				stBuffer.append(StringUtil.completaString("I", 4, ' ', X));  //Aliquota
			} else if (entImp.equals("F")){
				//E Informado como F (substituicao tributaria)
				stBuffer.append(StringUtil.completaString("F", 4, ' ', X));  //Aliquota
			} else if (entImp.equals("N")){
				//E Informado como N (Nao Tributado)
				stBuffer.append(StringUtil.completaString("N", 4, ' ', X));  //Aliquota
			} else {
				//senao e uma aliquota
				CSIBigDecimal percFig = map.getPercUtilizado();
				
				if(percFig != null){
					percFig = percFig.setScale(2, BigDecimal.ROUND_UNNECESSARY);					
					aliquota = percFig.toString();
					aliquota = StringUtil.removeChar(aliquota, ',');
					aliquota = StringUtil.removeChar(aliquota, '.');
					
				}
				stBuffer.append(StringUtil.completaString(aliquota, 4, '0', N));  //Aliquota
			}
		}else{
				stBuffer.append(StringUtil.completaString(aliquota, 4, '0', N));  //Sem entImp
		}
		
		// Fixed blank filler completing the record to its layout width.
		stBuffer.append(StringUtil.completaString("", 54, ' ', X));
		
		return stBuffer.toString();
	}
	
	/*
	 * Metodo : escreveReg75MapaResMag
	 * Objetivo: Escrever os Registros de 75 do sintegra
	 * Entrada : 
	 * 			1 - Nome do Arquivo
	 * 			2 - Mapeamento do resumo de venda do produto
	 * 			3 - Periodo - data inicio e data fim
	 * 			4 - Loja onde foi realizada a operacao
	 * Saida 	: linha do registro
	 */	
	private String escreveReg75MapaResMag(String nomeArquivo, MapeamentoResVendaProd map, Periodo periodo, Loja loja){

		boolean N = true;
		boolean X = false;
		
		StringBuffer stBuffer = new StringBuffer();

		stBuffer.append("75");    //Tipo do registro
		
		//Data inicial e final
		stBuffer.append(StringUtil.completaString(periodo.getInicio().dataToString(), 8, '0', N));

		stBuffer.append(StringUtil.completaString(periodo.getFim().dataToString(), 8, '0', N));

		stBuffer.append(StringUtil.completaString(map.getCodProd(), 14, ' ', X));      
		
		// Eight blank positions kept to preserve field offsets.
		stBuffer.append(StringUtil.completaString("", 8, ' ', X));      //CAMPO VAZIO
		
		// A description longer than 53 characters depends on completaString for truncation; the
		// record width relies on it.
		stBuffer.append(StringUtil.completaString(map.getDescProd(), 53, ' ', X));   
		
		stBuffer.append(StringUtil.completaString("UN", 6, ' ', X));      //Unidade fixa
		
		//ENTIMP vem como: I, F, N ou a aliquota
		String entImp = map.getEntImpressora();
		String alICMS = "";
		String sitTrib = "";
		String aliquota = "";
		
		if(entImp != null) {
			if(entImp.equals("I")){
				//E Informado como I (isento)
				alICMS = StringUtil.completaString("", 4, '0', N);  //Aliquota
				// Exempt and non-taxed both map to situation 4; substitution maps to 1; any rate
				// maps to 0.
				sitTrib = "4";
			} else if (entImp.equals("F")){
				//E Informado como F (substituicao tributaria)
				alICMS = StringUtil.completaString("", 4, '0', N);  //Aliquota
				sitTrib = "1";  
			} else if (entImp.equals("N")){
				//E Informado como N (Nao Tributado)
				alICMS = StringUtil.completaString("", 4, '0', N);  //Aliquota
				sitTrib = "4";
			} else {
				sitTrib = "0";
				
				//senao e uma aliquota
				CSIBigDecimal percFig = map.getPercUtilizado();
				
				if(percFig != null){
					percFig = percFig.setScale(2, BigDecimal.ROUND_UNNECESSARY);					
					aliquota = percFig.toString();
					aliquota = StringUtil.removeChar(aliquota, ',');
					aliquota = StringUtil.removeChar(aliquota, '.');
					alICMS = StringUtil.completaString(aliquota, 4, '0', N);  //Aliquota
				}else{
					alICMS = StringUtil.completaString(aliquota, 4, '0', N);  //Aliquota	
				}
				
			}
		}else{
			alICMS = StringUtil.completaString(aliquota, 4, '0', N);  //Aliquota
			sitTrib = "0";
		}
		
		// The situation code is written wrapped as three characters, e.g. "040" for exempt.
		stBuffer.append("0"+sitTrib+"0");     //Situacao tributaria
		
		stBuffer.append(StringUtil.completaString("", 4, '0', N));
		
		//Aliquota do ICMS
		stBuffer.append(StringUtil.completaString(alICMS, 4, '0', N));

		stBuffer.append(StringUtil.completaString("", 4, '0', N));
		
		stBuffer.append(StringUtil.completaString("", 12, '0', N));
		
		return stBuffer.toString();
	}

}
