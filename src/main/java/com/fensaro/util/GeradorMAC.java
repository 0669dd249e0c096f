package com.fensaro.util;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

/**
 * Esta classe contém métodos para geração de um número MAC, um código de
 * verificação de 4 dígitos calculado a partir dos dados da transação
 * (data, loja, PDV, cupom e valor).
 */
public class GeradorMAC
{

	/**
	 * Gera um numero com ate 4 digitos, o MAC, a partir dos dados da transacao.
	 * 
	 * @param dataMovto - data da transacao
	 * @param numLoja - número da loja cfme no gerenciador
	 * @param numPDV - número do PDV cfme no gerenciador
	 * @param numeroCupom - número do cupom fiscal
	 * @param valorPago - valor pago
	 * @return int - Numero MAC
	 */
	public static int geraMAC(Data dataMovto, String numLoja, String numPDV, int numeroCupom, CSIBigDecimal valorPago)
			throws ExcecaoDataInvalida, ExcecaoStringInvalido, ExcecaoValorInvalido{
		
		int mac = 0;
		if(dataMovto == null) throw new ExcecaoDataInvalida();
		if(valorPago == null) throw new ExcecaoValorInvalido();
				
		try{
			// numLoja and numPDV must be numeric; a parse failure becomes ExcecaoStringInvalido.
			int numeroLoja = new Integer(numLoja).intValue(); 			//inteiro 4
			int numeroPDV =new Integer(numPDV).intValue(); 			//inteiro 2
			//calcula o modulo do valor pago
			long etapa = ((10000 * dataMovto.getAno() + 100 * dataMovto.getMes() +
							dataMovto.getDia() + numeroLoja + numeroPDV +
							numeroCupom + (valorPago.intValue()*100/numeroPDV)));

			// The product can exceed int range but etapa is long; a negative value puts a minus
			// sign into the digit string.
			etapa *= (numeroLoja + numeroCupom);

			//pega os 4 últimos digitos
			String temp = String.valueOf(etapa);
			// Keeps the last four digits, for example 12345678 gives 5678.
			if(temp.length() > 4)
				temp =temp.substring(temp.length()-4, temp.length());

			//"inverte" a ordem dos digitos
			String numeroMAC = "";
			// Reverses the kept digits, for example 5678 gives 8765; leading zeros vanish on
			// parse, so 0120 reversed gives 210.
			for(int i = temp.length(); i>0 || i>(temp.length()-4); i--){
				numeroMAC += temp.substring(i-1, i);
			}
			
			mac = new Integer(numeroMAC).intValue();

		}catch(NumberFormatException e){
			throw new ExcecaoStringInvalido();
		}

		
		return mac;
	}

	/**
	 * Gera um numero com ate 4 digitos a partir dos dados da transacao e do
	 * codigo da campanha, usando o ano com 2 digitos.
	 * 
	 * @param dataMovto - data da transacao
	 * @param numLoja - número da loja cfme no gerenciador
	 * @param numPDV - número do PDV cfme no gerenciador
	 * @param numeroCupom - número do cupom fiscal
	 * @param codCampanha - código da campanha
	 * @return int - Numero MAC
	 */
	public static int geraMacCampanha(Data dataMovto, String numLoja, String numPDV, int numeroCupom, int codCampanha)
			throws ExcecaoDataInvalida, ExcecaoStringInvalido{
		
		int mac = 0;
		if(dataMovto == null) throw new ExcecaoDataInvalida();
		
				
		try{
			int numeroLoja = new Integer(numLoja).intValue(); 			//inteiro 4
			int numeroPDV = new Integer(numPDV).intValue(); 			//inteiro 2
			String ano  = dataMovto.getAno() + "";
			// Two-digit year, for example 2011 gives 11; a year under 10 has one digit and throws
			// StringIndexOutOfBoundsException.
			ano = ano.substring(ano.length() - 2);
			//calcula a etapa com o codigo da campanha
			long etapa = ((10000 * Integer.parseInt(ano) + 100 * dataMovto.getMes() +
							dataMovto.getDia() + numeroLoja + numeroPDV +
							numeroCupom + (codCampanha*100/numeroPDV)));

			etapa *= (numeroLoja + numeroCupom);

			//pega os 4 últimos digitos
			String temp = String.valueOf(etapa);
			if(temp.length() > 4)
				temp =temp.substring(temp.length()-4, temp.length());

			//"inverte" a ordem dos digitos
			String numeroMAC = "";
			for(int i = temp.length(); i>0 || i>(temp.length()-4); i--){
				numeroMAC += temp.substring(i-1, i);
			}
			
			mac = new Integer(numeroMAC).intValue();

		}catch(NumberFormatException e){
			throw new ExcecaoStringInvalido();
		}

		
		return mac;
	}
	
	/**
	 * Gera um numero com ate 4 digitos, o MAC, pelo mesmo calculo de geraMAC,
	 * porém multiplicando o valor pago por 100 com BigDecimal antes da divisão.
	 * 
	 * @param dataMovto - data da transacao
	 * @param numLoja - número da loja cfme no gerenciador
	 * @param numPDV - número do PDV cfme no gerenciador
	 * @param numeroCupom - número do cupom fiscal
	 * @param valorPago - valor pago
	 * @return int - Numero MAC
	 */
	public static int geraMACSAFE(Data dataMovto, String numLoja, String numPDV, int numeroCupom, CSIBigDecimal valorPago)
			throws ExcecaoDataInvalida, ExcecaoStringInvalido, ExcecaoValorInvalido{
		
		int mac = 0;
		if(dataMovto == null) throw new ExcecaoDataInvalida();
		if(valorPago == null) throw new ExcecaoValorInvalido();
		try{
			int numeroLoja = new Integer(numLoja).intValue(); 			//inteiro 4
			int numeroPDV =new Integer(numPDV).intValue(); 			//inteiro 2
			
			//primeiro multiplica e depois divide
			int etapaDivide =  valorPago.multiply(CSIBigDecimal.CEM).intValue()/numeroPDV;
			
			//calcula o modulo do valor pago
			long etapa = ((10000 * dataMovto.getAno() + 100 * dataMovto.getMes() +
							dataMovto.getDia() + numeroLoja + numeroPDV +
							numeroCupom + etapaDivide));

			etapa *= (numeroLoja + numeroCupom);

			//pega os 4 últimos digitos
			String temp = String.valueOf(etapa);
			if(temp.length() > 4)
				temp =temp.substring(temp.length()-4, temp.length());

			//"inverte" a ordem dos digitos
			String numeroMAC = "";
			for(int i = temp.length(); i>0 || i>(temp.length()-4); i--){
				numeroMAC += temp.substring(i-1, i);
			}
			
			mac = new Integer(numeroMAC).intValue();

		}catch(NumberFormatException e){
			throw new ExcecaoStringInvalido();
		}

		
		return mac;
	}
	
	/**
	 * Prints MACs for sample paid values with a fixed date, store and PDV.
	 */
	public static void main(String args[]){
		
		try {
			//Testes de geracao do MAC para diferentes valores pagos
			
			int res = GeradorMAC.geraMACSAFE(new Data(28,4,2011), "0018", "90", 6, new CSIBigDecimal("9.90",2));
			System.out.println("MAC - 9.90 ===-== " + res);
			
			res = GeradorMAC.geraMACSAFE(new Data(28,4,2011), "0018", "90", 6, new CSIBigDecimal("0.90",2));
			System.out.println("MAC - 0.90 ===-== " + res);
			
			res = GeradorMAC.geraMACSAFE(new Data(28,4,2011), "0018", "90", 6, new CSIBigDecimal("9999.99",2));
			System.out.println("MAC - 9999.99 ===-== " + res);
			
			res = GeradorMAC.geraMACSAFE(new Data(28,4,2011), "0018", "90", 6, new CSIBigDecimal("10000",2));
			System.out.println("MAC - 10000 ===-== " + res);
			
			res = GeradorMAC.geraMACSAFE(new Data(28,4,2011), "0018", "90", 6, new CSIBigDecimal("0.01",2));
			System.out.println("MAC - 0.01 ===-== " + res);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
