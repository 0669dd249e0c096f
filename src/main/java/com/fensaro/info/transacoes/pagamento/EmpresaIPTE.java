package com.fensaro.info.transacoes.pagamento;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;

/**
 *
 * Objeto EmpresaIPTE.<br>
 *<br>
 * Contém os dados de uma empresa IPTE, código e uso desta.
 *
 */
public class EmpresaIPTE extends EmpresaFebraban
{

	private String	usoEmpresa;
  
  /**
   * Codeset	Campo
   * 8          Empresa Crédito(Uso exclusivo CFC)
   *
   * Código da empresa credora/recebedora. Este Campo deverá estar
   * obrigatoriamente preenchido.
   *
   */
	public EmpresaIPTE(String nCodigoEmpresa, String nUsoEmpresa) 
          throws ExcecaoStringInvalido, ExcecaoUsoEmpresaInvalido
	{
          super(nCodigoEmpresa);
          // The code is checked first, so a null code raises ExcecaoStringInvalido before the use
          // value is looked at.
          setUsoEmpresa(nUsoEmpresa);
	}

	public String getUsoEmpresa()
	{
		// Unlike the inherited code accessor, this getter does not fetch from the store before
		// reading.
		return usoEmpresa;
	}

	public void setUsoEmpresa(
			String novoValor)
		throws
	ExcecaoUsoEmpresaInvalido
	{
		// Accepts up to 18 characters, the empty string included; null or 19 characters or more
		// raise ExcecaoUsoEmpresaInvalido.
		if ((novoValor == null) || (novoValor.length() > 18))
		{
			throw new ExcecaoUsoEmpresaInvalido();
		}
		usoEmpresa = novoValor;
	}

}
