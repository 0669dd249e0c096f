package com.fensaro.calculadora;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Calculadora que a tecla de atalho CALCULADORA (parametro HOTKEYn do PDV) abre sobre a janela
 * do PDV: as quatro operacoes sobre o valor do visor, pelo mouse ou pelo teclado (digitos, ",",
 * "+ - * /", Enter ou "=" calcula, Backspace apaga, Delete limpa, Esc fecha). Uma por janela.
 */
public class Calculadora extends JDialog
{
	private static final long serialVersionUID = 1L;
	private static final String[] TECLAS = { "7", "8", "9", "/", "4", "5", "6", "*", "1", "2", "3", "-", "0", ",", "=", "+" };

	private static Calculadora instancia;

	private JTextField visor;
	private BigDecimal acumulado;
	private char operacao;
	private boolean novoNumero = true;

	/**
	 * Devolve a calculadora da janela, criando-a na primeira vez, e a mostra (ou esconde).
	 */
	public static synchronized Calculadora getInstance(Frame janela, boolean visivel)
	{
		if (instancia == null || instancia.getOwner() != janela)
		{
			instancia = new Calculadora(janela);
		}
		instancia.setVisible(visivel);
		if (visivel)
		{
			instancia.toFront();
		}
		return instancia;
	}

	private Calculadora(Frame janela)
	{
		super(janela, "Calculadora", false);
		visor = new JTextField("0");
		visor.setEditable(false);
		visor.setHorizontalAlignment(JTextField.RIGHT);
		visor.setFont(new Font("Dialog", Font.BOLD, 16));
		JPanel teclas = new JPanel(new GridLayout(4, 4, 2, 2));
		ActionListener acao = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				tecla(e.getActionCommand().charAt(0));
			}
		};
		for (int i = 0; i < TECLAS.length; i++)
		{
			JButton botao = new JButton(TECLAS[i]);
			botao.setFocusable(false);
			botao.addActionListener(acao);
			teclas.add(botao);
		}
		JButton limpa = new JButton("C");
		limpa.setFocusable(false);
		limpa.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				limpa();
			}
		});
		getContentPane().setLayout(new BorderLayout(2, 2));
		getContentPane().add(visor, BorderLayout.NORTH);
		getContentPane().add(teclas, BorderLayout.CENTER);
		getContentPane().add(limpa, BorderLayout.SOUTH);
		addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
				{
					setVisible(false);
				}
				else if (e.getKeyCode() == KeyEvent.VK_ENTER)
				{
					tecla('=');
				}
				else if (e.getKeyCode() == KeyEvent.VK_DELETE)
				{
					limpa();
				}
				else if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE && !novoNumero && visor.getText().length() > 1)
				{
					visor.setText(visor.getText().substring(0, visor.getText().length() - 1));
				}
				else if ("0123456789,.+-*/=".indexOf(e.getKeyChar()) >= 0)
				{
					tecla(e.getKeyChar() == '.' ? ',' : e.getKeyChar());
				}
			}
		});
		setSize(220, 240);
		setResizable(false);
		setLocationRelativeTo(janela);
	}

	final void limpa()
	{
		acumulado = null;
		operacao = 0;
		novoNumero = true;
		visor.setText("0");
	}

	/**
	 * Um digito ou a virgula compoe o numero do visor; uma operacao ou "=" aplica a operacao
	 * pendente ao acumulado e mostra o resultado.
	 */
	final void tecla(char c)
	{
		if (Character.isDigit(c) || c == ',')
		{
			String texto = novoNumero ? "0" : visor.getText();
			if (c == ',' && texto.indexOf(',') >= 0)
			{
				return;
			}
			visor.setText(texto.equals("0") && c != ',' ? String.valueOf(c) : texto + c);
			novoNumero = false;
			return;
		}
		BigDecimal valor = new BigDecimal(visor.getText().replace(',', '.'));
		if (acumulado == null || novoNumero && operacao != 0 && c != '=')
		{
			acumulado = acumulado == null ? valor : acumulado;
		}
		else
		{
			acumulado = calcula(acumulado, valor, operacao);
		}
		if (acumulado == null)
		{
			visor.setText("Erro");
			operacao = 0;
			novoNumero = true;
			return;
		}
		visor.setText(acumulado.stripTrailingZeros().toPlainString().replace('.', ','));
		operacao = c == '=' ? 0 : c;
		novoNumero = true;
		if (c == '=')
		{
			acumulado = null;
		}
	}

	/**
	 * O resultado de a op b; sem operacao pendente, b. Divisao por zero da null.
	 */
	static BigDecimal calcula(BigDecimal a, BigDecimal b, char op)
	{
		switch (op)
		{
			case '+': return a.add(b);
			case '-': return a.subtract(b);
			case '*': return a.multiply(b);
			case '/': return b.signum() == 0 ? null : a.divide(b, 10, RoundingMode.HALF_UP);
			default: return b;
		}
	}
}
