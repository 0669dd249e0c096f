package com.fensaro.info.tiposGerais;

import com.fensaro.util.CSIBigDecimal;

/**
 * Packs decimal values as packed BCD: two digits per char, with a sign nibble last (C positive, D
 * negative, 0 when the sign is suppressed).
 */
public class CompactaCamposNumericos {

	/**
	 * Dada uma (String - hexa) retorna um (long - decimal).
	 * @param hexa
	 * @throws ExcecaoHexaInvalido
	 */
	public static long hexToDecimal(String hexa) throws ExcecaoHexaInvalido {
		// Weight of the first char is 16^(length-1). For "1F", 1*16 + 15 = 31.
		int antiExp = hexa.length() - 1;
		long decimal = 0;
		String hexSymbols = "0123456789ABCDEF";
		int valor = 0;
		
		//garante que esteja em maiuscula
		hexa = hexa.toUpperCase();

		for (int i = 0; i < hexa.length(); i++) {
			// A char outside the sixteen symbols gives -1. Lowercase is already uppercased, so
			// "1f" is accepted.
			valor = hexSymbols.lastIndexOf(hexa.substring(i, i + 1));
			
			if (valor == -1)
				throw new ExcecaoHexaInvalido();
			
			// No overflow check. More than 16 hex chars, or a top digit of 8 or more in the 16th
			// place, wraps the long.
			decimal += (long) Math.pow(16, antiExp - i) * valor;
		}
		// An empty string returns 0 without throwing.
		return decimal;
	}

	public static void main(String[] args) 
	{}

	
	/**
	   * Dada uma ( String - stringOrigem ) e uma ( int - quantidade ) retorna 
	   * uma nova String com a ( String - stringOrigem ) replicada o número ( int - 
	   * quantidade ) de vezes.
	   * @param stringOrigem
	   * @param quantidade
	   */
	public static String replicaString(String stringOrigem, int quantidade)
			throws ExcecaoQuantidadeReplicasInvalida {
		String stringReplicada = "";
		// Zero or negative counts throw, so callers must only call this when padding is really
		// needed.
		if (quantidade <= 0)
			throw new ExcecaoQuantidadeReplicasInvalida();

		for (int i = 0; i < quantidade; i++) {
			stringReplicada += stringOrigem;
		}
		return stringReplicada;
	}
	
	
	/**
	 * Dada uma ( CSIBigDecimal ) trata os dados e retorna uma String de acordo
	 * com os parâmetros solicitados no ( int - qtdDigitosInteiros % e %
	 * qtdDigitosDecimais %) . Os caracteres gerados podem ou não ser imprimíveis
	 * dependendo do valor CSIBigDecimal recebido. Se couberem nos parâmetros serão
	 * gerados corretamente.
	 * 
	 * @param valor
	 * @param qtdDigitosInteiros
	 * @param qtdDigitosDecimais
	 * @param suprimeSinal
	 * @return String contendo o CSIBigDecimal solicitado no formato compactado.
	 */
	public static String compactaCampo(CSIBigDecimal valor,
			int qtdDigitosInteiros, int qtdDigitosDecimais, boolean suprimeSinal)
			throws ExcecaoDadosCompactacaoIncompativeis {
		String sinal = "";
		String parteInteira = "";
		String parteDecimal = "";

		if (suprimeSinal) // conforme vindo no parâmetro
			sinal = "0";
		else if (valor.signum() >= 0) // se não foi solicitado suprimir e o sinal for positivo
			sinal = "C";
		else
			// e o sinal for negativo
			sinal = "D";

		// Assumes toString gives plain digits with a "." separator. If no "." is present,
		// posVirgula is -1 and the later substrings go wrong.
		String valorString = valor.abs().toString(); // captura o valor ABS
		int posVirgula = valorString.indexOf("."); // e a posição do "."

		// se a parte inteira não couber no tamanho solicitado, lança exceção
		if (posVirgula > qtdDigitosInteiros)
			throw new ExcecaoDadosCompactacaoIncompativeis();

		// senão calcula o compactado com proporção ao tamanho solicitado

		// adiciona zeros à esquerda da pte inteira
		if (posVirgula == qtdDigitosInteiros)
			parteInteira = valorString.substring(0, posVirgula);
		else {
			try {
				// Pads integer digits on the left. With 5 digits wanted and "12.3", the result is
				// "00012".
				parteInteira = new StringBuffer(replicaString("0", qtdDigitosInteiros
						- posVirgula)).append(valorString.substring(0, posVirgula)).toString();
			} catch (ExcecaoQuantidadeReplicasInvalida qtdReplicaEx) {
				// Should not occur, because posVirgula < qtdDigitosInteiros here. The catch only
				// keeps the checked exception type.
				throw new ExcecaoDadosCompactacaoIncompativeis();
			}
		}

		// agora faz o mesmo para a parte decimal
		int casasDecimais = valorString.length() - posVirgula - 1;
		// Extra decimals are rejected, never rounded.
		if (casasDecimais > qtdDigitosDecimais)
			throw new ExcecaoDadosCompactacaoIncompativeis();

		if (casasDecimais == qtdDigitosDecimais)
			parteDecimal = valorString.substring(posVirgula + 1, valorString
					.length());
		else {
			try {
				// Pads decimals on the right. With 2 wanted and "12.3", the result is "30".
				parteDecimal = new StringBuffer(valorString.substring(posVirgula + 1,
						valorString.length())).append(replicaString("0",
								qtdDigitosDecimais - casasDecimais)).toString();
			} catch (ExcecaoQuantidadeReplicasInvalida qtdReplicaEx) {
				throw new ExcecaoDadosCompactacaoIncompativeis();
			}
		}

		// junta dígitos e sinal; com quantidade par de dígitos acrescenta
		// um 0 à esquerda para completar o último byte
		int qtdDigitos = qtdDigitosInteiros + qtdDigitosDecimais;
		// An even digit count plus the sign is odd, so a leading "0" nibble makes the length even.
		// For example, 4 digits give "0" + "1234" + "C" = 6 nibbles = 3 chars.
		if (qtdDigitos % 2 == 0)
			valorString = new StringBuffer("0").append(parteInteira).append(parteDecimal).append(
					sinal).toString();
		else
			valorString = new StringBuffer(parteInteira).append(parteDecimal).append(sinal).toString();

		// até aqui a string contém somente o valor númerico e o sinal em String...
		// agora divide e gera a máscara a byte e gera o array...

		int tamanhoCompactado = 0;

		// descobrir a quantidade de caracteres compactados
		int k = 0; // ajuda na variação do início do cálculo

		// The chars of valorString are read as hex nibbles, so only 0-9, C, D and 0 can appear.
		char[] c = valorString.toCharArray();

		if (qtdDigitos % 2 == 0)
			tamanhoCompactado = ((qtdDigitos + 2) / 2);
		else
			tamanhoCompactado = ((qtdDigitos + 1) / 2);

		// gera array de caracteres compactados...
		char[] cComp = new char[tamanhoCompactado];

		// com base no Array de bytes é necessário converter para caracteres
		// e gerar a String novamente...

		try {
			// Each pair of nibbles becomes one char with a value from 0 to 255. That char may be
			// unprintable, and it survives only if the charset keeps the raw value.
			for (int i = 0; i < valorString.length() / 2; i++) {
				// nem todo caracter gerado char é imprimivel...
				// mas não atrapalha na hora de recuperar os dados
				cComp[i] = (char) hexToDecimal(
						new StringBuffer(new Character(c[k]).toString()).append(new Character(
								c[k + 1]).toString()).toString());

				k += 2;
			}
		} catch (ExcecaoHexaInvalido hexaInvEx) {
			// Cannot be reached with digit-only input. The catch only converts the checked
			// exception.
			throw new ExcecaoDadosCompactacaoIncompativeis();
		}
		
		// retorna uma String de caracteres compatados...
		return new String(cComp);
	}

	/**
	 * Inverse of compactaCampo. The digit counts must match the ones used to compact, or the
	 * digits are split at the wrong point.
	 */
	public static CSIBigDecimal descompactaCampo(String campo, int qtdDigitosInteiros,
			int qtdDigitosDecimais) throws ExcecaoCampoCompactadoInvalido {
		int mult = 1;
		String hexa = "";
		String numero = "";

		// Each char is expected to hold one byte (0-255). A wider char yields more than two hex
		// digits and shifts every later nibble.
		char[] b = campo.toCharArray();

		int qtdDigitos = qtdDigitosInteiros + (qtdDigitosDecimais);

		int tamCompacto = campo.length();

		try {
			for (int k = 0; k < b.length; k++) {
				// trasforma os caracteres para HEXA...
				hexa = Integer.toHexString(b[k]);
				// Restores the leading zero nibble, so 0x05 becomes "05" and not "5".
				if (hexa.length() < 2)
					hexa = new StringBuffer("0").append(hexa).toString();

				// gera a String
				numero = new StringBuffer(numero).append(hexa).toString();

			}
		} catch (Exception erroCampoCompactadoInvalido) {
			// toHexString does not throw for chars, so this catch only guards the loop.
			throw new ExcecaoCampoCompactadoInvalido();
		}

		// se a quantidade de dígitos é par
		if (qtdDigitos % 2 == 0)
			numero = numero.substring(1); // remove o 1o.

		// aqui numéro contem a String bruta vinda do campo original.
		// falta validar o tamanho e verificar o sinal...

		if (numero.substring(numero.length() - 1).toLowerCase().equals("d"))

			mult = -1; // então tem sinal negativo...

		// aqui se deve ajustar o tamanho para o campo Descompactado...
		if (qtdDigitosDecimais != 0) // precisa colocar o ponto...
			numero = new StringBuffer(numero.substring(0, qtdDigitosInteiros)).append(".").append(
					numero.substring(qtdDigitosInteiros, qtdDigitos)).toString();
		else
			numero = numero.substring(0, qtdDigitos);

		// cria o número para ser convertido
		CSIBigDecimal bigNum = new CSIBigDecimal(numero);

		// cria um CSIBigDecimal com base na multiplicação
		CSIBigDecimal bigMult = new CSIBigDecimal(String.valueOf(mult));

		// e retorna o número com o sinal correto...
		return bigMult.multiply(bigNum);
	}
}
